package cydalor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Each row is one wall layer, in order from the interior side. Columns are name, thickness,
 * conductivity and vapour permeability.
 */
public class DatiTableModel extends AbstractTableModel {

	private String[] ColumnNames = {
			"Nome",
			"Spessore",
			"Conducibilit\u00e0",
			"Perm. vap."
		};

	private Vector<Strato> dati = null;

	/**
	 * The model starts with one layer whose values are all 1.0, so a calculation can run without
	 * any input.
	 */
	public DatiTableModel() {
		super();
		Strato s;
		s = new Strato();
		s.setNome("Strato 1");
		s.setDSpes(1.0);
		s.setDCond(1.0);
		s.setDPerm(1.0);
		dati = new Vector<Strato>();
		dati.clear();
		dati.addElement(s);
	}

	@Override
	public int getRowCount() {
		return dati.size();
	}

	@Override
	public int getColumnCount() { 
		return 4; 
	}

	@Override
	public Object getValueAt(int row, int col) {
		Strato s;
		s = dati.elementAt(row);
		if( col == 0 ) {
			return s.getNome();
		} else if (col == 1) {
			return s.getDSpes();
		} else if (col == 2) {
			return s.getDCond();
		} else if (col == 3) {
			return s.getDPerm();
		} else {
			return null;
		}
	}

	public boolean isCellEditable(int row, int col) { 
		return true; 
	}

	public void addStrato(Strato s) {
		dati.addElement(s);
	}

	public String getColumnName(int column) { 

		String s = null;
		if (column < getColumnCount()) {
			s = ColumnNames[column];
		} else {
			s = null;
		}
		return s; 
	}

	public void setValueAt(Object value, int row, int col) { 
		if (col == 0) {
			dati.elementAt(row).setNome(value.toString());
		} else {
			// Every column except the name is parsed as a Double before being stored; a decimal
			// comma counts as a point, and text that is no number leaves the old value.
			Double temp;
			try {
				temp = new Double(value.toString().replace(',', '.'));
			} catch (NumberFormatException e) {
				return;
			}
			if (col == 1) {
				dati.elementAt(row).setDSpes(temp);
			} 
			if (col == 2) {
				dati.elementAt(row).setDCond(temp);
			}
			if (col == 3) {
				dati.elementAt(row).setDPerm(temp);
			}
		}
		fireTableCellUpdated(row, col);
	}

	public int delStrato(int row) {
		// Indexes past the end are ignored. A negative index is not checked here.
		if (row < dati.size()) {
			dati.removeElementAt(row);
		}
		return dati.size();
	}
	
/**
 * Funzione che legge i dati da un file XLS 
 */
@SuppressWarnings("deprecation")
public void loadExcel(String fileName) {
	// The first sheet is read. Row 0 is the header, and the columns follow the table order.
	int rowIndex = 0;
	int colIndex = 0;
	Strato s;

	try {
		POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(fileName));

		HSSFWorkbook wb = new HSSFWorkbook(fs);
		HSSFSheet sheet = wb.getSheetAt(0);
		// The layers are cleared only once the workbook is open, so a missing file keeps the wall.
		dati.clear();
		// Rows run up to the last one in use; a blank row between layers is skipped.
		int rows = sheet.getLastRowNum() + 1;

		// La prima riga contiene le intestazioni
		for (rowIndex = 1; rowIndex < rows; rowIndex++) {
			HSSFRow row = sheet.getRow(rowIndex);
			if (row == null) continue;
			s = new Strato();
			int cols = getColumnCount();
			for (colIndex = 0; colIndex < cols; colIndex++) {
				try {
					HSSFCell cell = row.getCell(colIndex);
					if (cell != null) {
						switch (cell.getCellType()) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							// Numbers count only in columns 1 to 3, and text only in column 0.
							// Cells of other types leave the default Strato values.
							if (colIndex == 1) s.setDSpes(new Double(cell.getNumericCellValue())); 
							if (colIndex == 2) s.setDCond(new Double(cell.getNumericCellValue()));
							if (colIndex == 3) s.setDPerm(new Double(cell.getNumericCellValue()));							
							break;
						case HSSFCell.CELL_TYPE_STRING:
							if (colIndex == 0) s.setNome(cell.getRichStringCellValue().toString());
							break;
						}
					}
				} catch (Exception e) {
					System.out.println("Riga Vuota");
				}
			}
			// The layer is added even if no cell of an existing row was read.
			dati.add(s);
		}
	} catch (FileNotFoundException e) {
		System.out.println("File non trovato");
		e.printStackTrace();
	} catch (IOException e) {
		System.out.println("Impossibile accedere al file");
		e.printStackTrace();
	}
}

}
