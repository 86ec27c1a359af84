package cydalor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro per JFileChooser: mostra le cartelle e i file .png
 */
public class PNGFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		// Lower-casing the name first makes the extension test ignore case.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
	}

	@Override
	public String getDescription() {
		return "Immagini PNG (*.png)";
	}

}
