/*
 * Holds one row of results: a name, dSpes, dTemp, dPv and dPvs. Each value is read and replaced
 * through its own getter and setter, with no checks or derived values.
 */
package cydalor;

public class GlaserStrato {
	
	private String sNome;
	private Double dSpes;
	private Double dTemp;
	private Double dPv;
	private Double dPvs;

	/**
	 * Class instantiation
	 */
	public GlaserStrato() {
		super();
		// The no-argument form gives a placeholder name with every number at 0.0, so none of the
		// getters returns null.
		sNome = "Strato";
		dSpes = 0.0;
		dTemp = 0.0;
		dPv = 0.0;
		dPvs = 0.0;
		
	} // end GlaserStrato instantiation
	
	/**
	 * Class instantiation with parameters
	 */
	public GlaserStrato(String nome, Double spes, Double temp, Double pv, Double pvs) {
		super();
		// Arguments are stored as given, so a null passed here is kept and later returned by its
		// getter.
		sNome = nome;
		dSpes = spes;
		dTemp = temp;
		dPv = pv;
		dPvs = pvs;
	}
	
	
	/**
	 * Funzione GET/SET per alcune proprietà
	 */
	public Double getDPv() {
		return dPv;
	}

	public void setDPv(Double pv) {
		dPv = pv;
	}

	public Double getDPvs() {
		return dPvs;
	}

	public void setDPvs(Double pvs) {
		dPvs = pvs;
	}

	public Double getDSpes() {
		return dSpes;
	}

	public void setDSpes(Double spes) {
		dSpes = spes;
	}

	public Double getDTemp() {
		return dTemp;
	}

	public void setDTemp(Double temp) {
		dTemp = temp;
	}

	public String getSNome() {
		return sNome;
	}

	public void setSNome(String nome) {
		sNome = nome;
	}

}
