/*
 * Presents a list of GlaserStrato rows as a read-only five-column Swing table, and writes the same
 * rows to an Excel workbook. Rows are appended with addStrato and dropped with clear. getValueAt
 * and the getStrato accessors read the shared vector by index and return null past its end.
 * saveExcel reads through getColumnName and getValueAt, so the sheet mirrors what the table shows:
 * a styled header row, then one row per entry.
 */
package cydalor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class GlaserTableModel extends AbstractTableModel {
	
    /**
     * Headers in column order; index j matches the getter that getValueAt uses for column j.
     */
    private String[] ColumnNames=
             {
		 "Nome Strato",
		 "Spessore",
		 "Temperatura",
		 "Pressione di Vapore",
		 "Press. Vapor Saturo"
             };

    /**
     * Rows in insertion order, created in the constructor and read by every accessor and by
     * saveExcel.
     */
    Vector<GlaserStrato> dati = null;

    public GlaserTableModel() {
	super();
	dati = new Vector<GlaserStrato> ();

    }

    public int getRowCount() {

	return(dati.size());

    }

    public int getColumnCount() {
	return(5);
    }
    /**
     * A row or column beyond the range returns null rather than throwing; column order matches
     * ColumnNames.
     */
    public Object getValueAt(int row, int col) {

	if( row < getRowCount() ) {

	    if( col==0) return( dati.elementAt(row).getSNome() );
	    if( col==1) return( dati.elementAt(row).getDSpes() );
	    if( col==2) return( dati.elementAt(row).getDTemp () );
	    if( col==3) return( dati.elementAt(row).getDPv() );
	    if( col==4) return( dati.elementAt(row).getDPvs() );

	}

	return ( null );

    }

    public String getColumnName(int col) {

	if(col < getColumnCount())
	    return(ColumnNames[col]);
	else
	    return(null);
    }

    public boolean isCellEditable(int row, int column) {
	return(false);
    }

    public void addStrato(GlaserStrato gs) {
	  dati.addElement(gs);
    }

    public void clear() {
	  dati.clear();
    }

    public String getStratoNome(int row) {

	if(row < dati.size())
	    return( dati.elementAt(row).getSNome() );
	else
	    return( null );
    }

    public Double getStratoSpesInc(int row) {

	if(row < dati.size())
	    return( dati.elementAt(row).getDSpes() );
	else
	    return( null );

    }

    public Double getStratoTemp(int row) {

	if(row < dati.size())
	    return( dati.elementAt(row).getDTemp() );
	else
	    return( null );

    }

    public Double getStratoPv(int row) {

	if(row < dati.size())
	    return( dati.elementAt(row).getDPv() );
	else
	    return( null );

    }

    public Double getStratoPvs(int row) {

	if(row < dati.size())
	    return( dati.elementAt(row).getDPvs() );
	else
	    return( null );

    }


    /**
     * Returns 0 on success and 1 if the file cannot be opened, written or closed, printing the
     * exception each time; on a write failure the stream is still closed before returning.
     */
    public int saveExcel(String file){

	FileOutputStream out=null;

	try {

	    out = new FileOutputStream(file);

	} catch (IOException e) {
	    System.out.println (e.toString());
	    return(1);
	}

	HSSFWorkbook wb = new HSSFWorkbook();
	HSSFSheet s = wb.createSheet();
	int row,j;
	Double dTemp;
	HSSFRow r = null;
	HSSFCell c = null;

	HSSFRow firstRow = s.createRow(0);  // row 0

	HSSFCellStyle stileCellaIntestazione = wb.createCellStyle();
	stileCellaIntestazione.setAlignment(HSSFCellStyle.ALIGN_CENTER);

	HSSFFont fontIntestazione = wb.createFont();
	fontIntestazione.setFontHeightInPoints((short) 12);
	fontIntestazione.setFontName("Arial");
	fontIntestazione.setItalic( true );
	stileCellaIntestazione.setFont(fontIntestazione);

	// intestazione di colonna
	for(j=0;j<getColumnCount();j++){

	    c = firstRow.createCell(j);
	    c.setCellValue(new HSSFRichTextString(getColumnName(j)));
	    c.setCellStyle(stileCellaIntestazione);
	    // Sized while only the header row exists, so each width fits the header text rather than
	    // the data.
	    s.autoSizeColumn(j);
	}

	HSSFCellStyle stileCellaDati = wb.createCellStyle();
	stileCellaDati.setAlignment(HSSFCellStyle.ALIGN_CENTER);

	// Model row n is written to sheet row n+1, because sheet row 0 holds the header.
	for(row=0;row<getRowCount();row++) {

	    // row 0 is the header
	    r = s.createRow(row + 1);
	    for(j=0;j<getColumnCount();j++){
		c = r.createCell(j);
		// Column 0 is stored as text; the other columns are parsed back from their toString form
		// so they land in the sheet as numeric cells.
		if(j==0)
		    c.setCellValue(new HSSFRichTextString((getValueAt(
							       row,j)).toString()));
		else{
		    dTemp = new Double((getValueAt(row,j)).toString());
		    c.setCellValue(dTemp.doubleValue());
		    c.setCellStyle(stileCellaDati);
		}
	    }

	}

	try {

	    wb.write(out);

	} catch (IOException e) {
	    System.out.println (e.toString());
	    try { out.close(); } catch (IOException e2) { }
	    return(1);
	}

	try {

	    out.close();

	} catch (IOException e) {

	    System.out.println (e.toString());

            return(1);

	}

	return(0);

    }

}
