/*
 * Exposes six editable Double values as a one-row table in which the column index is also the
 * index into the dati vector. The constructor seeds that vector in header order, and each edit
 * replaces one element in place.
 */
package cydalor;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ContornoTableModel extends AbstractTableModel {
	
	private String[] ColumnNames = {
			"T int",
			"T ext",
			"UR% int",
			"UR% ext",
			"Coeff. lim. int",
			"Coeff. lim. ext"
		};
	
	private Vector<Double> dati = null;
	
	
	public ContornoTableModel() {
		super();
		dati = new Vector<Double>();
		dati.clear();
		// The defaults line up with ColumnNames by position: 20.0, -5.0, 55.0, 70.0, 7.69 and
		// 25.0.
		dati.add(20.0);
		dati.add(-5.0);
		dati.add(55.0);
		dati.add(70.0);
		dati.add(7.69);
		dati.add(25.0);
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	@Override
	public int getColumnCount() { 
		
		return 6; 
	
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The row is ignored because there is only one row; getValueAt(0, 4) returns 7.69 until
		// that cell is edited.
		return dati.elementAt(col);
	}
	
    public boolean isCellEditable(int row, int col)
    { return true; }
    
    public String getColumnName(int column) { 

    	String s = null;
    	if (column < getColumnCount()) {
    		s = ColumnNames[column];
    	} else {
    		s = null;
    	}
    	return s; 
    }

    public void setValueAt(Object value, int row, int col)
    { 
    	// Any edit is parsed as a Double; a decimal comma counts as a point, and text that is no
    	// number leaves the stored value.
    	Double temp;
    	try {
    		temp = new Double(value.toString().replace(',', '.'));
    	} catch (NumberFormatException e) {
    		return;
    	}
    	dati.setElementAt(temp,col);
    	fireTableCellUpdated(row, col);
    }

}
