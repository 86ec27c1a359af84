/*
 * Tests reading a sheet of wall layers into DatiTableModel, the name checks of the two file
 * filters, and Parete's call order and saturation functions. Each reading test builds a workbook
 * in memory, writes it to a temporary file and loads it with loadExcel, so the model reads a real
 * file from disk. The first sheet row is a header, and the tests expect it to give no layer.
 */
package cydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Apri's reader, the file filters and the rules of Parete.
 */
public class CalcoloTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes the workbook to a file and reads it back as Apri does. */
	private DatiTableModel load(HSSFWorkbook wb) throws Exception {
		// newFile throws if the name already exists, so load can run only once per test.
		File f = tmp.newFile("parete.xls");
		// The stream is closed before loadExcel runs, so the whole workbook is on disk when it is
		// read.
		try (FileOutputStream out = new FileOutputStream(f)) {
			wb.write(out);
		}
		DatiTableModel m = new DatiTableModel();
		m.loadExcel(f.getPath());
		return m;
	}

	@Test
	public void loadExcelReplacesTheLayers() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("Nome");
		// Each layer has a name and then three numbers. The check below uses equals on getValueAt,
		// so the model must hand back Double values equal to those written.
		Object[][] strati = { { "Intonaco", 0.02, 0.7, 1.0E-11 }, { "Mattone", 0.25, 0.5, 2.0E-11 } };
		for (int r = 0; r < 2; r++) {
			HSSFRow row = sheet.createRow(r + 1);
			row.createCell(0).setCellValue((String) strati[r][0]);
			for (int c = 1; c < 4; c++) row.createCell(c).setCellValue((Double) strati[r][c]);
		}

		DatiTableModel m = load(wb);
		assertEquals(2, m.getRowCount());
		for (int r = 0; r < 2; r++)
			for (int c = 0; c < 4; c++) assertEquals(strati[r][c], m.getValueAt(r, c));
	}

	@Test
	public void loadExcelSkipsBlankRowsAndReadsRowsWithoutName() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("Nome");
		sheet.createRow(1).createCell(0).setCellValue("Intonaco");
		// Row 2 is never created, and row 3 has numbers but no name cell.
		HSSFRow row = sheet.createRow(3); // row 2 is left blank
		for (int c = 1; c < 4; c++) row.createCell(c).setCellValue(0.1 * c);

		DatiTableModel m = load(wb);
		// The blank row is skipped, so sheet rows 1 and 3 become model rows 0 and 1.
		assertEquals(2, m.getRowCount());
		assertEquals("Intonaco", m.getValueAt(0, 0));
		assertEquals("Strato", m.getValueAt(1, 0));
		// 0.1 * 3 is 0.30000000000000004 in double arithmetic, hence the tolerance.
		assertEquals(0.3, (Double) m.getValueAt(1, 3), 1e-12);
	}

	@Test
	public void filtersKeepFoldersAndTheirExtension() throws Exception {
		File dir = tmp.newFolder("cartella");
		XLSFilter xls = new XLSFilter();
		PNGFilter png = new PNGFilter();
		assertTrue(xls.accept(dir) && png.accept(dir));
		assertTrue(xls.accept(new File("muro.XLS")) && png.accept(new File("grafico.Png")));
		// "muroxls" has no dot before the extension, so it is rejected.
		assertFalse(xls.accept(new File("grafico.png")) || xls.accept(new File("muroxls")));
		assertFalse(png.accept(new File("muro.xls")));
	}

	/**
	 * fail throws an AssertionError, which catch(Exception) does not catch. The helper passes only
	 * when the step throws an exception with exactly this message.
	 */
	private static void expectStep(String message, Callable<?> step) {
		try {
			step.call();
			fail(message);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void stepsMustRunInOrder() throws Exception {
		// One vector is passed as all three data arguments for the three layers.
		Vector<Double> uno = new Vector<Double>(Arrays.asList(1.0, 1.0, 1.0));
		Parete p = new Parete(3, uno, uno, uno);
		// The required order is computeResTerm, computeTemp, computePvs, then computePV. Each
		// early call names the step it lacks.
		expectStep("Manca passo 1", () -> { p.computeTemp(); return null; });
		p.computeResTerm();
		expectStep("Manca passo 2", () -> { p.computePvs(); return null; });
		p.computeTemp();
		expectStep("Manca passo 3", () -> { p.computePV(); return null; });
		expectStep("Manca passo 3", p::fRsi);
		expectStep("Manca passo 3", p::fRsiMin);
	}

	@Test
	public void saturationOverWaterAndIce() {
		Parete p = new Parete();
		// 0 °C gives exactly 610.5 Pa. 10 °C uses the curve over water and −10 °C the one over
		// ice, and ts must invert both.
		assertEquals(610.5, p.pvs(0), 1e-9);
		assertEquals(1227.31, p.pvs(10), 0.01);
		assertEquals(259.33, p.pvs(-10), 0.01);
		assertEquals(10.0, p.ts(1227.31), 1e-3);
		assertEquals(-10.0, p.ts(259.33), 1e-3);
	}
}
