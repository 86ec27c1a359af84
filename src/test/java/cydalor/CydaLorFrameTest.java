/*
 * Drives a real CydaLorFrame through its toolbar buttons and tables, always on the Swing event
 * thread. setUp builds a new frame for each test and finds its tabbed pane. Buttons are then found
 * by their text and clicked with invokeAndWait, so each button's work is done before the asserts
 * run. Values are typed as strings through JTable.setValueAt, which tests the model's parsing.
 * After Verifica, the tests read the result tabs: the Glaser table, the diagram and the
 * surface-condensation table.
 */
package cydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The toolbar jobs of the real frame, clicked on the event thread.
 */
public class CydaLorFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CydaLorFrame frame;
	private JTabbedPane tabs;

	@Before
	public void setUp() throws Exception {
		// invokeAndWait blocks until the frame exists on the event thread, so the field is set
		// before the search below.
		SwingUtilities.invokeAndWait(() -> frame = new CydaLorFrame());
		// The first JTabbedPane found in the content pane is taken as the tab set.
		tabs = find(frame.getContentPane(), JTabbedPane.class, null);
	}

	/**
	 * The search is depth first and returns the first match. With text non-null, each match of the
	 * type is cast to AbstractButton, so text must only be given with button types.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void click(String text) throws Exception {
		AbstractButton b = find(frame.getContentPane(), AbstractButton.class, text);
		// doClick runs the listeners on the event thread, and invokeAndWait returns only when they
		// have finished.
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	private Component tab(String title) {
		// indexOfTab returns -1 for a missing title, and getComponentAt then throws.
		return tabs.getComponentAt(tabs.indexOfTab(title));
	}

	private JTable table(String title) {
		// The input and Glaser tables sit in a JScrollPane. "Condensazione sup." is cast to JTable
		// directly further down.
		return (JTable) ((JScrollPane) tab(title)).getViewport().getView();
	}

	/** Two layers and boundaries that give Rtot = 0.1 + 0.4 + 0.4 + 0.1 = 1 and RvTot = 2 + 2. */
	private void typeWall() throws Exception {
		// The frame starts with one row, so Aggiungi gives the two rows filled below.
		click("Aggiungi");
		JTable parete = table("Dati Parete");
		JTable contorno = table("Contorno");
		SwingUtilities.invokeAndWait(() -> {
			// Thickness over conductivity is 0.2/0.5 = 0.4 and 0.1/0.25 = 0.4, and thickness over
			// the last column is 2 for each layer. So A and B carry equal shares of both
			// resistances.
			String[][] strati = { { "A", "0.2", "0.5", "0.1" }, { "B", "0.1", "0.25", "0.05" } };
			for (int r = 0; r < 2; r++)
				for (int c = 0; c < 4; c++) parete.setValueAt(strati[r][c], r, c);
			// The values are 20 °C inside and 0 °C outside, with 50 and 80 as the humidities used
			// below. The two 10s give the 0.1 surface resistances.
			String[] bordo = { "20", "0", "50", "80", "10", "10" };
			for (int c = 0; c < 6; c++) contorno.setValueAt(bordo[c], 0, c);
		});
	}

	@Test
	public void startShowsToolbarAndInputTabs() {
		for (String b : new String[] { "Aggiungi", "Rimuovi", "Apri", "Verifica", "Salva XLS", "Salva PNG", "Esci" }) {
			assertTrue(b, find(frame.getContentPane(), AbstractButton.class, b) != null);
		}
		// Before Verifica, only the two input tabs exist.
		assertEquals(2, tabs.getTabCount());
		assertEquals("Dati Parete", tabs.getTitleAt(0));
		assertEquals("Contorno", tabs.getTitleAt(1));
	}

	@Test
	public void aggiungiAppendsRowAndReportsItsIndex() throws Exception {
		JTable parete = table("Dati Parete");
		List<Integer> inserted = new ArrayList<Integer>();
		// The listener records the first row of each insert event.
		parete.getModel().addTableModelListener(e -> {
			if (e.getType() == TableModelEvent.INSERT) inserted.add(e.getFirstRow());
		});
		click("Aggiungi");
		// Appended after the starting row, the new row has index 1.
		assertEquals(2, parete.getRowCount());
		assertEquals(List.of(1), inserted);
	}

	@Test
	public void rimuoviRemovesSelectedRowOnly() throws Exception {
		click("Aggiungi");
		JTable parete = table("Dati Parete");
		// With no row selected, Rimuovi removes nothing.
		click("Rimuovi");
		assertEquals(2, parete.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			// The second row is marked so the test can see which row survives the removal.
			parete.setValueAt("Secondo", 1, 0);
			parete.setRowSelectionInterval(0, 0);
		});
		click("Rimuovi");
		assertEquals(1, parete.getRowCount());
		// Row 0 was removed and "Secondo" moved up to index 0.
		assertEquals("Secondo", parete.getValueAt(0, 0));
	}

	@Test
	public void editingReadsDecimalCommaAndKeepsValueForText() throws Exception {
		JTable parete = table("Dati Parete");
		JTable contorno = table("Contorno");
		SwingUtilities.invokeAndWait(() -> {
			// The strings use a decimal comma, a word and an empty string.
			parete.setValueAt("0,25", 0, 1);
			parete.setValueAt("abc", 0, 2);
			contorno.setValueAt("18,5", 0, 0);
			contorno.setValueAt("", 0, 1);
		});
		assertEquals(0.25, parete.getValueAt(0, 1));
		// "abc" is not a number, so the cell keeps its starting 1.0. Likewise the empty string
		// leaves -5.0 in the boundary table.
		assertEquals(1.0, parete.getValueAt(0, 2));
		assertEquals(18.5, contorno.getValueAt(0, 0));
		assertEquals(-5.0, contorno.getValueAt(0, 1));
	}

	@Test
	public void verificaTwiceShowsOneSetOfResults() throws Exception {
		typeWall();
		// A second Verifica must replace the result tabs, not add a second set.
		click("Verifica");
		click("Verifica");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleAt(i));
		assertEquals(List.of("Dati Parete", "Contorno", "Dati Glaser", "Grafico Glaser", "Condensazione sup."), titles);

		JTable glaser = table("Dati Glaser");
		// There is one row for the inner surface plus one per layer. The thickness column is
		// cumulative: 0, 0.2, 0.3.
		assertEquals(3, glaser.getRowCount());
		String[] nomi = { "Superficie Int.", "A", "B" };
		double[] spes = { 0.0, 0.2, 0.3 };
		// 18 = 20 − 20·0.1. Each layer then drops 20·0.4 = 8 K, giving 10 and 2.
		double[] temp = { 18.0, 10.0, 2.0 };
		// Pv int = 0.5 * pvs(20 °C) = 1168.48 Pa, Pv ext = 0.8 * 610.5 Pa; B is half the vapour resistance
		double[] pv = { 1168.48, (1168.48 + 488.4) / 2, 488.4 };
		for (int r = 0; r < 3; r++) {
			assertEquals(nomi[r], glaser.getValueAt(r, 0));
			assertEquals(spes[r], (Double) glaser.getValueAt(r, 1), 1e-9);
			assertEquals(temp[r], (Double) glaser.getValueAt(r, 2), 1e-9);
			assertEquals(pv[r], (Double) glaser.getValueAt(r, 3), 0.01);
		}
		// Column 4 holds pvs at each row's temperature.
		assertEquals(1227.31, (Double) glaser.getValueAt(1, 4), 0.01); // pvs(10 °C)

		JTable fRsi = (JTable) tab("Condensazione sup.");
		// 0.9 = (18 − 0) / (20 − 0), the inner surface temperature over the 20 K difference.
		assertEquals(0.9, (Double) fRsi.getValueAt(0, 1), 1e-9);
		// ts(1168.48 / 0.8 Pa) = 12.625 °C over a 20 K difference
		assertEquals(0.6312, (Double) fRsi.getValueAt(1, 1), 1e-4);
	}

	@Test
	public void salvaXlsWritesTheResults() throws Exception {
		typeWall();
		click("Verifica");
		File out = tmp.newFile("risultati.xls");
		// saveExcel returns 0 here after writing the file.
		assertEquals(0, ((GlaserTableModel) table("Dati Glaser").getModel()).saveExcel(out.getPath()));
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(out)).getSheetAt(0);
		// Row 0 is a header, so layer B is sheet row 3, with a cumulative thickness of 0.3 and a
		// temperature of 2.
		assertEquals("Nome Strato", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("B", sheet.getRow(3).getCell(0).getStringCellValue());
		assertEquals(0.3, sheet.getRow(3).getCell(1).getNumericCellValue(), 1e-9);
		assertEquals(2.0, sheet.getRow(3).getCell(2).getNumericCellValue(), 1e-9);
	}

	@Test
	public void salvaPngDrawsTheDiagram() throws Exception {
		typeWall();
		click("Verifica");
		// The diagram is drawn straight to an 800 by 800 image, with no file chooser.
		BufferedImage img = ((GraficoGlaser) tab("Grafico Glaser")).getDiagrammaGlaser(800, 800);
		int red = 0, blue = 0;
		for (int x = 0; x < 800; x++)
			for (int y = 0; y < 800; y++) {
				// The mask drops alpha so only RGB is compared.
				int rgb = img.getRGB(x, y) & 0xffffff;
				if (rgb == 0xff0000) red++;
				if (rgb == 0x0000ff) blue++;
			}
		// Red pixels show the Pvs line and blue ones the Pv line, and each needs more than 100
		// pixels.
		assertTrue("Pvs line", red > 100);
		assertTrue("Pv line", blue > 100);
		// The point (400, 150) must be exactly 0xc0c0c0, with no tolerance.
		assertEquals(0xc0c0c0, img.getRGB(400, 150) & 0xffffff);
	}
}
