package cydalor;

import java.util.Vector;

/**
 * Steady-state vapour-diffusion check for a layered wall; the compute steps must run in order,
 * recorded in step.
 */
public class Parete {

    private int nStrt;

    private Vector<Double> dSpes = null;
    private Vector<Double> dCond = null;
    private Vector<Double> dRes = null;    // Resistenze Termiche
    private Vector<Double> dPerm = null;
    private Vector<Double> dResVap = null; // Resistenze al Vapore
    private Vector<Double> dPv = null;     // Pressione Effettiva
    private Vector<Double> dPvs = null;    // Pressione di Vapor Saturo
    private Vector<Double> dTemp = null;   // Temperature

    private double Rtot;
    private double RvTot;
    private double ti;    // Temperatura interna
    private double te;    // Temperatura esterna
    private double uri;   // Umidità interna
    private double ure;   // Umidità esterna
    private int step;

    /**
     * Costruttore
     */
    public Parete() {

	nStrt = 0;
	step = 0;
	dSpes = new Vector<Double> ();
	dCond = new Vector<Double> ();
	dRes = new Vector<Double> ();
	dPerm = new Vector<Double> ();
	dResVap = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();
	dTemp = new Vector<Double> ();

    }

    /**
     * The input vectors are copied, so later changes by the caller do not reach this wall.
     */
    public Parete(int nStrati, Vector<Double> dSpessori,
		  Vector<Double> dConducibilita, Vector<Double> dPermeabilita) {

	nStrt  = nStrati;
	dSpes = new Vector<Double> (dSpessori);
	dCond = new Vector<Double> (dConducibilita);
	dPerm = new Vector<Double> (dPermeabilita);
	dRes = new Vector<Double> ();
	dResVap = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();
	dTemp = new Vector<Double> ();
	step = 0;

    }

    public int getNStrt() {
	return nStrt;
    }

    public void setNStrt( int strt ) {
	nStrt = strt;
    }

    // Getters and Setter methods
    public double getTe() {
	return(te);
    }

    public void setTe(double te) {
	this.te = te;
    }

    public double getTi() {
	return(ti);
    }

    public void setTi(double ti) {
	this.ti = ti;
    }

    public double getUre() {
	return(ure);
    }

    public void setUre(double ure) {
	this.ure = ure;
    }

    public double getUri() {
	return(uri);
    }

    public void setUri(double uri) {
	this.uri = uri;
    }

    public double getRtot() {
	return(Rtot);
    }

    public double getRvTot() {
	return(RvTot);
    }

    /**
     * Calcola le resistenze termiche degli strati e la resistenza totale.
     */
    public double computeResTerm() {

	int iContaStrato=0;
	double dRTot=0.0;

	step=1;
	dRes.clear();
	for(iContaStrato=0; iContaStrato < nStrt; iContaStrato++)
	    dRes.addElement(dSpes.elementAt(iContaStrato)/
			    dCond.elementAt(iContaStrato));
	for(iContaStrato=0; iContaStrato< nStrt; iContaStrato++)
	    dRTot += dRes.elementAt(iContaStrato);
	Rtot = dRTot;
	return( Rtot );

    }

    /**
     * Temperature after each layer falls linearly with cumulative resistance: ti -
     * (Rinc/Rtot)*(ti-te). With ti=20, te=0 and Rinc/Rtot=0.5 it gives 10. Needs computeResTerm
     * first.
     */
    public void computeTemp() throws Exception {

	double temp=0.0;
	int iContaStrato=0;
	Vector<Double> dResInc = new Vector<Double> ();

	if( step < 1)
	    throw new Exception("Manca passo 1");
	else {
	    step = 2;
	    dResInc.clear();
	    dResInc.addElement(dRes.elementAt(0));
	    for(iContaStrato=1; iContaStrato < nStrt; iContaStrato++)
		dResInc.addElement(dRes.elementAt(iContaStrato)
				   +dResInc.elementAt(iContaStrato-1));

	    // le ho inserite le resistenze incrementali
	    // ora posso calcolare le temperature
	    dTemp.clear();
	    for(iContaStrato=0; iContaStrato < nStrt; iContaStrato++){
		temp = ti-(dResInc.elementAt(iContaStrato)/Rtot)*(ti-te);
		dTemp.addElement(temp);
	    }
	}

    }

    /**
     * Saturation pressure at each layer temperature; needs computeTemp first.
     */
    public void computePvs() throws Exception {

	double pvs = 0.0d;
	int iContaStrato = 0;

	if(step < 2)
	    throw new Exception("Manca passo 2");
	else {

	    step = 3;
	    dPvs.clear();
	    for(iContaStrato = 0; iContaStrato < nStrt; iContaStrato++) {
		pvs = pvs(dTemp.elementAt(iContaStrato).doubleValue());
		dPvs.addElement(pvs);
	    }
	}
    }

    /**
     * The first and last entries carry no vapour resistance, so the profile starts at the inner Pv
     * and, at the last point, reaches the outer value. Pv falls in proportion to cumulative vapour
     * resistance. With no real layer (two entries) RvTot is zero and the division yields NaN or
     * infinity.
     */
    public void computePV() throws Exception {

	int iContaStrato = 0;
	double temp=0.0;  // Variabile temporanea
	Vector<Double> dResVapInc = new Vector<Double> (nStrt);

	if( step < 3)
	    throw new Exception("Manca passo 3");
	else{
	    step = 4;
	    dResVapInc.clear();
	    RvTot = 0;
	    dResVap.clear();
	    dResVap.addElement(new Double(0d));
	    for(iContaStrato = 1; iContaStrato < nStrt; iContaStrato++){
		// il primo e l'ultimo strato non hanno resistenza al vapore
		if(iContaStrato == (nStrt - 1) ) {
		    dResVap.addElement(new Double(0d));
		}
		else {
		    dResVap.addElement(dSpes.elementAt(iContaStrato)/
				       dPerm.elementAt(iContaStrato));
		}
		RvTot += dResVap.elementAt(iContaStrato).doubleValue();
	    }

	    // calcolo le resistenze al vapore incrementali
	    dResVapInc.addElement(dResVap.elementAt(0));
	    for(iContaStrato=1; iContaStrato < nStrt; iContaStrato++) {
		temp = dResVap.elementAt(iContaStrato)+
		    dResVapInc.elementAt(iContaStrato-1);
		dResVapInc.addElement(temp);
	    }
	    dPv.clear();
	    // Prendo pvs alla temperatura interna .
	    double dpvs = pvs(ti);

	    // Prendo la pressione di vapore interna alla parete.
	    // uri deve essere espressa in percentuale.
	    Double dPvInt = new Double(uri/100*dpvs);
	    dPv.addElement(dPvInt);
	    dpvs = pvs(te);

	    Double dPvExt = new Double(ure/100*dpvs);

	    // Prendo il delta tra l'esterno e l'interno.
	    Double deltaPv = dPvInt - dPvExt;
	    for(iContaStrato = 1; iContaStrato < nStrt; iContaStrato++) {
		temp = dPvInt -
		    dResVapInc.
		    elementAt(iContaStrato) / RvTot * deltaPv;
		dPv.addElement(temp);
	    }
	}
    }

    /**
     * Resets every value, so computeResTerm must run again before the later steps.
     */
    public void clear() {
	nStrt = 0;
	step = 0;
	dSpes.clear();
	dCond.clear();
	dRes.clear();
	dPerm.clear();
	dResVap.clear();
	dPv.clear();
	dPvs.clear();
	dTemp.clear();
	Rtot = 0;
	RvTot = 0;
	ti = 0;
	te = 0;
	uri = 0;
	ure = 0;
    }

    public Vector<Double> getDPv() {
	return( dPv );
    }
    public Vector<Double> getDPvs() {
	return( dPvs );
    }
    public Vector<Double> getDRes() {
	return( dRes );
    }
    public Vector<Double> getDResVap() {
	return( dResVap );
    }
    public Vector<Double> getDTemp() {
	return( dTemp );
    }

    /**
     * The vector is stored, not copied; the caller's changes reach the wall.
     */
    public void setDCond(Vector<Double> cond) throws IllegalArgumentException {
	try {
	    dCond = cond;
	}catch(Exception e) {
	    throw new IllegalArgumentException("setDCond");
	}
    }
    public void setDPerm(Vector<Double> perm) throws IllegalArgumentException {
	try {
	    dPerm = perm;
	}catch(Exception e) {
	    throw new IllegalArgumentException("setDPerm");
	}
    }

    public void setDSpes(Vector<Double> spes) throws IllegalArgumentException {
	try{
	    dSpes = spes;
	}catch(Exception e){
	    throw new IllegalArgumentException("setDSpes");
	}
    }

    /**
     * Calcola e restituisce il fattore di temperatura superficiale interna.
     */

    public Double fRsi() throws Exception {
	if(step < 3)
	    throw new Exception("Manca passo 3");
	else{
	    try{
		Double dfRsi =
		    new Double((dTemp.elementAt(0).doubleValue()-te)/(ti-te));
		return( dfRsi );
	    } catch(Exception e) {
		throw new Exception("Errore nei valori");
	    }
	}
    }


    /**
     * Restituisce il valore della pressione di vapor saturo alla
     * temperatura passata.
     * La temperatura deve essere in °C.
     */
    public double pvs(double t) throws IllegalArgumentException {

	try {

	    if( t>=0) {
		return( 610.5d * Math.exp(17.269d*t/(237.3d+t)) );
	    }

	    else {
		return( 610.5d*Math.exp(21.875d*t/(265.5d+t)) );
	    }

	} catch(Exception e) {
	    // A questo punto viene generata una IllegalArgumentException
	    throw new IllegalArgumentException("verificare t");
	}
    }

    /**
     * Restituisce la temperatura di saturazione alla pressione di vapore
     * fornita.
     */

    public double ts(double pvs) throws IllegalArgumentException{
	try {
	    double t;
	    if( pvs >= 610.5) {
		t = 237.3 * Math.log(pvs/610.5) / (17.269 - Math.log(pvs/610.5));
	    }
	    else {
		t = 265.5 * Math.log(pvs/610.5)
		    / (21.875 - Math.log(pvs/610.5));
	    }
	    return( t );
	}

	catch(Exception e) {
	    // Se si verifica un problema,
	    // viene generata un IllegalArgumentException
	    throw new IllegalArgumentException("verificare pvs");
	}
    }

    /**
     * Calcola la fRsiMin nella parete.
     */

    public Double fRsiMin() throws Exception {

	if(step < 3)
	    throw new Exception("Manca passo 3");
	else {
	    try {
		double psat = pvs(ti);
		double pi = (uri) * psat / 100;
		// pressione di saturazione limite per RH superficiale dell'80%
		double psatlim = pi/0.8;

		// t in corrispondenza della psatLim
		double tsilim = ts(psatlim);
		double fRsimin = (tsilim-te)/(ti-te);
		return ( new Double( fRsimin ) );
	    }
	    catch(Exception e) {
		throw new Exception(e.toString());
	    }
	}
    }
}
