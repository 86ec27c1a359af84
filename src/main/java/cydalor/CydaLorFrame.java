package cydalor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * Form Principale per CydaLor
 */

public class CydaLorFrame extends JFrame {

	private DatiTableModel tmParete = null;
	private JTable jTableParete = null;
	private ContornoTableModel tmContorno = null;
	private JTable jTableContorno = null;
	/**
	 * The results model is rebuilt on every Verifica run; the save and diagram code read whichever
	 * instance is current, so both stay disabled until a run succeeds.
	 */
	private GlaserTableModel tmGlaser = null;
	private JTable jTableGlaser = null;
	private GraficoGlaser diagramma = null;
	private FRsiTableModel tmFRsi = null;
	private JTable jTableFRsi = null;

	private JPanel jContentPane = null;

	private JToolBar jToolBar1 = null;
	
	private JTabbedPane jTabbedPane = null;
	private JButton jButtonAdd = null;
	private JButton jButtonDel = null;
	private JButton jButtonLoad = null;
	private JButton jButtonCalc = null;
	private JButton jButtonSave = null;
	private JButton jButtonExit = null;
	private JButton jButtonSavePNG = null;
	
	/**
	 * Total thermal resistance from the last successful Verifica run; 0.0 until then. It is passed
	 * to the diagram along with the layer data.
	 */
	private double resistenzaparete = 0.0; 
	
	/**
	 * This is the default constructor
	 */
	public CydaLorFrame() throws HeadlessException {
		super();
		initialize();
	}

	/**
	 * @param gc
	 */
	public CydaLorFrame(GraphicsConfiguration gc) {
		super(gc);
		initialize();
	}

	/**
	 * @param title
	 * @throws HeadlessException
	 */
	public CydaLorFrame(String title) throws HeadlessException {
		super(title);
		initialize();
	}

	/**
	 * @param title
	 * @param gc
	 */
	public CydaLorFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
		initialize();
	}

	/**
	 * Avvia il programma
	 */
	public static void main(String[] args) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CydaLorFrame frame = new CydaLorFrame();
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Every constructor funnels here, so the content pane and both input tabs are built
		// exactly once per frame.
		this.setSize(480, 120);
		this.setContentPane(getJContentPane());
		this.setTitle("CydaLorGUI ver 2.7 - ing. Mario Rossi");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJToolBar1(), BorderLayout.NORTH);
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jToolBar1	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar1() {
		if (jToolBar1 == null) {
			jToolBar1 = new JToolBar();
			jToolBar1.setPreferredSize(new Dimension(18, 30));
			jToolBar1.add(getJButtonAdd());
			jToolBar1.add(getJButtonDel());
			jToolBar1.add(getJButtonLoad());
			jToolBar1.add(getJButtonCalc());
			jToolBar1.add(getJButtonSave());
			jToolBar1.add(getJButtonSavePNG());
			jToolBar1.add(getJButtonExit());
		}
		return jToolBar1;
	}

	/**
	 * This method initializes jButtonAdd
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAdd() {
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setText("Aggiungi");
			jButtonAdd.setToolTipText("Aggiunge uno strato alla parete");

			jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only acts on the first tab; on any other tab the click is ignored. The new
					// row is appended, so the inserted index is the old count.
					if (jTabbedPane.getSelectedIndex() == 0) {
						Strato s = new Strato();
						tmParete.addStrato(s);
						int row = tmParete.getRowCount()-1;
						tmParete.fireTableRowsInserted(row, row);
					}
				}
			});
		}
		return jButtonAdd;
	}

	/**
	 * This method initializes jButtonDel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDel() {
		if (jButtonDel == null) {
			jButtonDel = new JButton();
			jButtonDel.setText("Rimuovi");
			jButtonDel.setToolTipText("Rimuove lo strato selezionato dalla parete");
			
			jButtonDel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					if (jTabbedPane.getSelectedIndex() == 0) {
						// getSelectedRow returns -1 when nothing is selected; the guard leaves the
						// wall unchanged in that case.
						int row = jTableParete.getSelectedRow();
						if (row != -1) {
							tmParete.delStrato(row);
							// The table is repainted here instead of being sent a rows-deleted
							// event.
							jTabbedPane.repaint();
						}
					}
					
				}
			});
		}
		return jButtonDel;
	}
	
	/**
	 * This method initializes jButtonLoad
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonLoad() {
		if (jButtonLoad == null) {
			jButtonLoad = new JButton();
			jButtonLoad.setText("Apri");
			jButtonLoad.setToolTipText("Legge i dati da un file XLS");
			
			jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jTabbedPane.getSelectedIndex() == 0) {
						JFileChooser fo = new JFileChooser();
						XLSFilter xls = new XLSFilter();
						fo.setFileFilter(xls);
						int returnval = fo.showOpenDialog(jContentPane);
						if (returnval == JFileChooser.APPROVE_OPTION) {
							// loadExcel clears the existing layers before reading, so a successful
							// load replaces the wall rather than appending to it.
							tmParete.loadExcel(fo.getSelectedFile()
									.getAbsolutePath());
						}
						// Runs even when the dialog is cancelled, telling the table that all rows
						// may have changed.
						tmParete.fireTableDataChanged();
					}
				}
			});
		}
		return jButtonLoad;
	}
	
	/**
	 * This method initializes jButtonCalc
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCalc() {
		if (jButtonCalc == null) {
			jButtonCalc = new JButton();
			jButtonCalc.setText("Verifica");
			jButtonCalc.setToolTipText("Verifica la parete con il metodo di Glaser");
			
			jButtonCalc.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
							
					
					// Switches to the input tab first, because the results tabs from the previous
					// run are about to be removed.
					jTabbedPane.setSelectedIndex(0);
					
					// Numero di strati (il primo e l'ultimo sono i contorni)
					int nStrt = tmParete.getRowCount()+2;
					
					Vector<Double> dSpessori = new Vector<Double>();
					Vector<Double> dConducibilita = new Vector<Double>();
					Vector<Double> dPermeabilita = new Vector<Double>();
							
					Double temp = 0.0;
					
					// Imposto i dati dei contorni per spessore e permeabilita
					// e carico i dati per conducibilita
					temp = new Double(tmContorno.getValueAt(0,4).toString());
					dConducibilita.addElement(temp);
					dSpessori.addElement(new Double(1.0)); //avendo il coeff. limite come dato nn mi serve lo spessore
					dPermeabilita.addElement(new Double(1.0)); //avendo il coeff. limite come dato nn mi serve il coeff. di permeabilita
													
					// Carico tutti i dati degli strati
					for (int cont = 1; cont < nStrt-1; cont++) {
						// Layer cont sits at table row cont-1, because index 0 is taken by the
						// interior boundary.
						temp = new Double(tmParete.getValueAt(cont-1,1).toString());
						dSpessori.addElement(temp);
						
						temp = new Double(tmParete.getValueAt(cont-1,2).toString());
						dConducibilita.addElement(temp);
						
						temp = new Double(tmParete.getValueAt(cont-1,3).toString());
						dPermeabilita.addElement(temp);
					}
								
					// Imposto i dati dei contorni per spessore e permeabilita
					// e carico i dati per conducibilita
					temp = new Double(tmContorno.getValueAt(0,5).toString());
					dConducibilita.addElement(temp);
					dSpessori.addElement(new Double(1.0)); //avendo il coeff. limite come dato nn mi serve lo spessore
					dPermeabilita.addElement(new Double(1.0)); //avendo il coeff. limite come dato nn mi serve il coeff. di permeabilita				
							
					// Inizializzo la parete
					Parete glaser = new Parete(nStrt,dSpessori,dConducibilita,dPermeabilita);
					
					// Imposto la temperatura interna e la temperatura esterna
					temp = new Double(tmContorno.getValueAt(0,0).toString());
					glaser.setTi(temp);
					
					temp = new Double(tmContorno.getValueAt(0,1).toString());
					glaser.setTe(temp);
					
					// Imposto l'umidita' relativa interna ed esterna
					temp = new Double(tmContorno.getValueAt(0,2).toString());
					glaser.setUri(temp);
	
					temp = new Double(tmContorno.getValueAt(0,3).toString());
					glaser.setUre(temp);
					
					// Eseguo i calcoli
					try {
						// Each step uses the previous result: resistances, then temperatures, then
						// saturation pressures, then vapour pressures. On failure the handler
						// returns, so the old tabs and button states stay as they were.
						glaser.computeResTerm();
						glaser.computeTemp();
	
						glaser.computePvs();
						glaser.computePV();
						
					} catch (Exception ee) {
						System.out.println (ee.toString());
						return;
					}
					
					// Creo la matrice per mostrare i dati
					tmGlaser = new GlaserTableModel();
					tmGlaser.clear();
	
					
					// Carico i dati della superficie interna
					GlaserStrato gsLimInt = new GlaserStrato("Superficie Int.",new Double(0.0),glaser.getDTemp().elementAt(0),glaser.getDPv().elementAt(0),glaser.getDPvs().elementAt(0));
					tmGlaser.addStrato(gsLimInt);
					Double spesInc = new Double(0.0);
					
					// Inizio dal primo strato
					int cont = 1;
					// The cumulative thickness adds only the real layers, since the boundaries'
					// 1.0 thickness is never summed. Example: layers 0.2 and 0.3 give rows at 0.2
					// and 0.5. No results row is built for the exterior boundary index.
					for (; cont < nStrt-1; cont++) {
						spesInc = spesInc + dSpessori.elementAt(cont);
						GlaserStrato gsTemp = new GlaserStrato((String)tmParete.getValueAt(cont-1,0),spesInc,glaser.getDTemp().elementAt(cont),glaser.getDPv().elementAt(cont),glaser.getDPvs().elementAt(cont));		
						tmGlaser.addStrato(gsTemp);
					}
				    
					resistenzaparete = glaser.getRtot();
					
					// Rimuovo i vecchi pannelli
					int numberOfTab = jTabbedPane.getTabCount();
					// Keeps only the two input tabs and removes the rest before adding new ones,
					// so repeated runs do not pile up tabs.
					while (numberOfTab>2) {
						jTabbedPane.remove(numberOfTab-1);
						numberOfTab -= 1;
					} 
					
					// Inserisco la tabella con i dati dei calcoli
					jTableGlaser = new JTable(tmGlaser);
					
					JScrollPane jScrollPaneGlaser = new JScrollPane();
					jScrollPaneGlaser.setViewportView(jTableGlaser);
					
					jTabbedPane.addTab("Dati Glaser", jScrollPaneGlaser);
					
					// Calcolo il diagramma
					diagramma = drawGlaser();
					diagramma.setRTot(resistenzaparete);
					
					// Inserisco il diagramma nel tabbed pane
					
					jTabbedPane.addTab("Grafico Glaser", diagramma);
					
					// Calcolo la condensazione sulla parete
					try {
						tmFRsi = new FRsiTableModel(glaser.fRsi(),glaser.fRsiMin());
						jTableFRsi = new JTable(tmFRsi);
						jTabbedPane.addTab("Condensazione sup.", jTableFRsi);
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					// Abilito i bottoni per il salvataggio dei risultati su XLS e PNG
					jButtonSave.setEnabled(true);
					jButtonSavePNG.setEnabled(true);
				}
			});
			
		}
		return jButtonCalc;
	}
	
	/**
	 * This method initializes jButtonSave
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new JButton();
			jButtonSave.setText("Salva XLS");
			jButtonSave.setToolTipText("Salva i risulati su file XLS");
			jButtonSave.setEnabled(false);
			
			jButtonSave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser fo = new JFileChooser();
					XLSFilter xls = new XLSFilter();
					fo.setFileFilter(xls);
					int returnval = fo.showSaveDialog(jContentPane);
					if (returnval == JFileChooser.APPROVE_OPTION) {
						String fileName = fo.getSelectedFile().getAbsolutePath();
						int l = fileName.length();
						// Compares the last three characters with "xls" and appends ".xls"
						// otherwise. A path shorter than three characters would make substring
						// throw.
						String sEnd = fileName.substring((l-3),l);
						if (sEnd.compareToIgnoreCase("xls") == 0) {
							if (tmGlaser.saveExcel(fileName) != 0)
								JOptionPane.showMessageDialog(jContentPane, "Impossibile salvare " + fileName);
						} else {
							StringBuffer sb = new StringBuffer(fileName);
							sb.append(".xls");
							if (tmGlaser.saveExcel(sb.toString()) != 0)
								JOptionPane.showMessageDialog(jContentPane, "Impossibile salvare " + sb);
						}
					}
				}
			});
		}
		return jButtonSave;
	}
	
	
	/**
	 * This method initializes jButtonSavePNG
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSavePNG() {
		if (jButtonSavePNG == null) {
			jButtonSavePNG = new JButton();
			jButtonSavePNG.setText("Salva PNG");
			jButtonSavePNG.setToolTipText("Salva il grafico su file PNG");
			jButtonSavePNG.setEnabled(false);
			
			jButtonSavePNG.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser fo = new JFileChooser();
					PNGFilter png = new PNGFilter();
					fo.setFileFilter(png);
					int returnval = fo.showSaveDialog(jContentPane);
					if (returnval == JFileChooser.APPROVE_OPTION) {
						String fileName = fo.getSelectedFile().getAbsolutePath();
						int l = fileName.length();
						// The same rule as for XLS applies to the "png" suffix.
						String sEnd = fileName.substring((l-3),l);
						if (sEnd.compareToIgnoreCase("png") == 0) {
							savePNG(fileName);
						} else {
							StringBuffer sb = new StringBuffer(fileName);
							sb.append(".png");
							savePNG(sb.toString());
						}
					}
				}
			});
		}
		return jButtonSavePNG;
	}
	
	/**
	 * This method initializes jButtonExit
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonExit() {
		if (jButtonExit == null) {
			jButtonExit = new JButton();
			jButtonExit.setText("Esci");
			jButtonExit.setToolTipText("Termina l'applicazione");
			
			jButtonExit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.exit(0);
				}
			});		
		}
		return jButtonExit;
	}
	
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
		}
		// This runs outside the null check, so each call would add the two input tabs again and
		// replace the input models. Only one call is made, from getJContentPane.
		tmParete = new DatiTableModel();
		jTableParete = new JTable(tmParete);
		
		JScrollPane jScrollPaneParete = new JScrollPane();
		jScrollPaneParete.setViewportView(jTableParete);
		
		jTabbedPane.addTab("Dati Parete",jScrollPaneParete);
		
		tmContorno = new ContornoTableModel();
		jTableContorno = new JTable(tmContorno);
		
		JScrollPane jScrollPaneContorno = new JScrollPane();
		jScrollPaneContorno.setViewportView(jTableContorno);
		
		jTabbedPane.addTab("Contorno",jScrollPaneContorno);
		return jTabbedPane;
	}
	
	/** 
	 *  Funzione che inizializza e disegna il grafico con i dati di Glaser
	 *  @return ritorna un oggetto di tipo GraficoGlaser
	 */
	
	private GraficoGlaser drawGlaser() {
		
		GraficoGlaser gg = new GraficoGlaser();
		
		// Copies one point per results row, in order, so the diagram shows exactly the rows of the
		// current table.
		for (int i=0; i<tmGlaser.getRowCount(); i++) {
			gg.addStrato(tmGlaser.getStratoNome(i),tmGlaser.getStratoSpesInc(i),tmGlaser.getStratoTemp(i),tmGlaser.getStratoPv(i),tmGlaser.getStratoPvs(i));
		}
		
		return gg;
	}
	
	/** 
	 *  Funzione che salva su file il grafico con i dati di Glaser in formato PNG
	 */
	private void savePNG(String fileName) {
		
		try {
			File file = new File(fileName);
			
			// The image is always rendered at a fixed 800 by 800, whatever the on-screen size.
			ImageIO.write(diagramma.getDiagrammaGlaser(800,800),"png",file);
			
		} catch (IOException e) {
			System.out.println (e.toString());
			JOptionPane.showMessageDialog(jContentPane, "Impossibile salvare " + fileName);
		}
		
	}
	
}
