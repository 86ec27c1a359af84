/*
 * Shows two Double results as a fixed two-by-two read-only table: column 0 holds the labels from
 * RowNames, and column 1 holds the fRsi and fRsimin values.
 */
package cydalor;

import javax.swing.table.AbstractTableModel;

public class FRsiTableModel extends AbstractTableModel {
		
	private String[] ColumnNames = {
			"Variabile",
			"Valore"
		};
	private String[] RowNames = {
			"fRsi",
			"fRsi,min"
		};
	private Double fRsi = null;
	private Double fRsimin = null;
	
	public FRsiTableModel() {
		super();
		
		// Without arguments both values start at 0.0.
		fRsi = new Double(0.0);
		fRsimin = new Double(0.0);
	}
	
	public FRsiTableModel(Double fRsi, Double fRsimin) {
		super();
		
		this.fRsi = fRsi;
		this.fRsimin = fRsimin;
	}

	public String getColumnName(int column) {
		// There is no bounds check, so a column outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		return ColumnNames[column];
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (col == 0) { 
			if (row < getRowCount()) { return RowNames[row]; } else { return null; } 
		} else if (col == 1) {
			if (row == 0) { return fRsi; } else if (row == 1) { return fRsimin; } else { return null; }
		} else { 
			return null; 
		}
	}

}
