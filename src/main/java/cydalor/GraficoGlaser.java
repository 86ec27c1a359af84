/*
 * Draws a profile of temperature, Pv and Pvs across a sequence of points, either onto the panel or
 * into an off-screen image. Five parallel vectors hold one entry per point, filled together by
 * addStrato or replaced through the setters, and the i-th entry of each describes the same point.
 * paint and getDiagrammaGlaser both route to disegnaDiagramma, and only when there are at least
 * two points, since each line joins consecutive points. A total resistance set through setRTot
 * adds a U label.
 */
package cydalor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class GraficoGlaser extends JPanel{

    private Vector<String>  sNomi = null;
    private Vector<Double>  dSpes = null;
    private Vector<Double>  dTemp = null;
    private Vector<Double>  dPv = null;
    private Vector<Double>  dPvs = null;
    /**
     * Zero means unset; the U label appears only when this is positive and shows 1/RTot.
     */
    private double RTot = 0d;

    /**
     * Index 0 is temperature, 1 is Pv, 2 is Pvs, and 3 is the vertical divider at each point.
     */
    private final Color[] colors = { Color.magenta,
				     Color.blue,
				     Color.red,
				     Color.darkGray };

    /**
     * With fewer than two points nothing is drawn, because there is no segment to join.
     */
    public void paint(Graphics g) {
	if( sNomi.size() > 1) {
	    Graphics2D diagramma = (Graphics2D)g;
	    Dimension d = getSize();
	    disegnaDiagramma(diagramma, d);
	}
    }

    /* Costruttori */
    public GraficoGlaser(LayoutManager layout, boolean isDoubleBuffered) {

	super(layout, isDoubleBuffered);

	sNomi = new Vector<String> ();
	dSpes = new Vector<Double> ();
	dTemp = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();

    }

    public GraficoGlaser(LayoutManager layout) {

	super(layout);

	sNomi = new Vector<String> ();
	dSpes = new Vector<Double> ();
	dTemp = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();

    }

    public GraficoGlaser(boolean isDoubleBuffered) {

	super(isDoubleBuffered);

	sNomi = new Vector<String> ();
	dSpes = new Vector<Double> ();
	dTemp = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();

    }

    public GraficoGlaser() {

	sNomi = new Vector<String> ();
	dSpes = new Vector<Double> ();
	dTemp = new Vector<Double> ();
	dPv = new Vector<Double> ();
	dPvs = new Vector<Double> ();

    }

    public Vector<Double> getDPv() {
	return dPv;
    }

    public void setDPv(Vector<Double> pv) {
	dPv = pv;
    }

    public Vector<Double> getDPvs() {
	return dPvs;
    }

    public void setDPvs(Vector<Double> pvs) {
	dPvs = pvs;
    }

    public Vector<Double> getDSpes() {
	return dSpes;
    }

    public void setDSpes(Vector<Double> spes) {
	dSpes = spes;
    }

    public Vector<Double> getDTemp() {
	return dTemp;
    }

    public void setDTemp(Vector<Double> temp) {
	dTemp = temp;
    }

    public Vector<String> getSNomi() {
	return sNomi;
    }

    public void setSNomi(Vector<String> nomi) {
	sNomi = nomi;
    }

    public void addStrato(String nome,
			  Double spes,
			  Double temp,
			  Double pv,
			  Double pvs) {
	sNomi.addElement(nome);
	dSpes.addElement(spes);
	dTemp.addElement(temp);
	dPv.addElement(pv);
	dPvs.addElement(pvs);

    }

    public void setRTot( double resistenza) { RTot = resistenza;}

    /**
     * Returns a width by height RGB image. With fewer than two points it stays at its initial
     * black; otherwise a white background is painted before the diagram.
     */
    public BufferedImage getDiagrammaGlaser(int width, int height) {
	BufferedImage glaserImage
	    = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	Graphics2D g2d = glaserImage.createGraphics();
	if( sNomi.size() > 1) {
	    Rectangle sfd=new Rectangle(0,0,width,height);
	    g2d.setColor(Color.white);
	    g2d.setStroke(new BasicStroke(0.1f));
	    g2d.fill(sfd);
	    disegnaDiagramma( g2d, new Dimension(width,height) );
	}

	g2d.dispose();
	return(glaserImage);
    }

    /**
     * The plot area is the central 80% (scl) of d, leaving a 10% margin on each side. X scales
     * dSpes so that its last entry reaches the right edge of that area. Temperature gets its own
     * vertical scale, while Pv and Pvs share one so that the two curves can be compared directly.
     */
    private void disegnaDiagramma( Graphics2D diagramma, Dimension d ) {

	int iStrato=0;
	float scl = 0.8f;

	// Mi occupo dei parametri di ogni strato
	diagramma.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				   RenderingHints.VALUE_ANTIALIAS_ON);
	// The last thickness entry is taken as the full horizontal extent of the plot.
	double spesTot = dSpes.lastElement().doubleValue();
	double scalaX = scl * ( d.getWidth() / spesTot);
	// Starting extremes that the first real values replace. If every temperature, or every
	// pressure, is equal, the range is zero and the matching scale divides by zero.
	Double dTmax = new Double ( -273.15d);
	Double dTmin = new Double( 1000d );
	Double dPmax = new Double( -1000d );
	Double dPmin = new Double( 10000d );

	for( iStrato=0; iStrato < dTemp.size(); iStrato++) {
	    Double dt = dTemp.elementAt(iStrato);
	    if( dt < dTmin ) dTmin = dt;
	    if( dt > dTmax ) dTmax = dt;
	    Double pv = dPv.elementAt(iStrato);
	    Double  pvs = dPvs.elementAt(iStrato);
	    if( pv < dPmin) dPmin = pv;
	    if( pv > dPmax) dPmax = pv;
	    if( pvs < dPmin) dPmin = pvs;
	    if( pvs > dPmax) dPmax = pvs;
	}
	double h = d.getHeight();
	double w = d.getWidth();
	double scalaYT = scl * ( h / (dTmax - dTmin) );
	double scalaYP = scl * ( h / (dPmax - dPmin) );

	Rectangle sfd=new Rectangle((int)(d.getWidth()*((1-scl)/2)),
				    (int)(d.getHeight()*((1-scl)/2)),
				    (int)(d.getWidth()*scl),
				    (int)(d.getHeight()*scl));

	// Setto il colore della superficie di disegno
	diagramma.setColor(Color.lightGray);
	diagramma.setStroke(new BasicStroke(0.1f));
	diagramma.fill(sfd);

	float[] dash1 = { 10.0f };

	BasicStroke dashed =
	    new BasicStroke(2.0f,
			    BasicStroke.CAP_BUTT,
			    BasicStroke.JOIN_MITER,
			    10.0f,
			    dash1,
			    0.0f);

	// x = scalaX*spes + 0.1w; e.g. with w=600 and a last spes of 0.3, scalaX = 0.8*600/0.3 = 1600,
	// so spes 0.3 maps to 480+60 = 540, the right edge of the area.
	double oldx=scalaX*dSpes.elementAt(0).doubleValue()+0.1*w;
	// Equals h - (scale*(v - min) + 0.1h); e.g. h=500, Tmin=0, Tmax=20: the scale is 0.8*500/20 =
	// 20, so v=20 gives 500-450 = 50 (top of the area) and v=0 gives 450 (bottom).
	double oldyt=h-(scalaYT*dTemp.elementAt(0).doubleValue()-
			(scl*(h*dTmin)/(dTmax-dTmin))+0.1*h);
	double oldypv=h-(scalaYP*dPv.elementAt(0).doubleValue()-
			 (scl*(h*dPmin)/(dPmax-dPmin))+0.1*h);
	double oldypvs=h-(scalaYP*dPvs.elementAt(0).doubleValue()-
			 (scl*(h*dPmin)/(dPmax-dPmin))+0.1*h);
	// A vertical divider at the point's x, spanning the plot area's height from 0.1h to 0.9h.
	Line2D lineaS1 = new Line2D.Double( oldx,
					    0.1*h,
					    oldx,
					    0.9*h);
	diagramma.setColor(colors[3]);
	diagramma.setStroke(new BasicStroke(1.0f));
	diagramma.draw(lineaS1);

	// Ripeto con quelli dei punti successivi
	for(iStrato=1; iStrato < sNomi.size(); iStrato++) {
	    // Each pass computes this point, draws its divider and the three segments from the
	    // previous point, then carries this point forward as the next start.
	    double x = scalaX*dSpes.elementAt(iStrato).doubleValue()
		+0.1*(d.getWidth());
	    double yt = h - (scalaYT*dTemp.elementAt(iStrato).doubleValue()
			     - (scl*(h*dTmin)/(dTmax-dTmin))+0.1*h);
	    double ypv = h - (scalaYP*dPv.elementAt(iStrato).doubleValue()
			     - (scl*(h*dPmin)/(dPmax-dPmin))+0.1*h);
	    double ypvs = h - (scalaYP*dPvs.elementAt(iStrato).doubleValue()
			     - (scl*(h*dPmin)/(dPmax-dPmin))+0.1*h);
	    Line2D lineaS = new Line2D.Double( x,
					       0.1*h,
					       x,
					       0.9*h);
	    diagramma.setColor(colors[3]);
	    diagramma.setStroke(new BasicStroke(1.0f));
	    diagramma.draw(lineaS);
	    Line2D lineaT = new Line2D.Double( oldx,
					       oldyt,
					       x,
					       yt);
	    Line2D lineaPv = new Line2D.Double( oldx,
						oldypv,
						x,
						ypv);
	    Line2D lineaPvs = new Line2D.Double( oldx,
						 oldypvs,
						 x,
						 ypvs);
	    diagramma.setColor(colors[0]);
	    diagramma.setStroke(dashed);
	    // Temperature is drawn dashed at width 2; both pressure curves are drawn solid at the same
	    // width.
	    diagramma.draw(lineaT);
	    diagramma.setStroke(new BasicStroke(2.0f));
	    diagramma.setColor(colors[1]);
	    diagramma.draw(lineaPv);
	    diagramma.setColor(colors[2]);
	    diagramma.draw(lineaPvs);

	    oldx = x;
	    oldyt = yt;
	    oldypv = ypv;
	    oldypvs = ypvs;
	}

	// Legend labels sit in the left margin at 5% of the width, stacked as T, Pvs and Pv from the
	// top.
	float xLegenda = (float)(0.05f*w);

	diagramma.setColor(colors[0]);
	diagramma.drawString("T",
			     xLegenda,
			     (float) (0.1*h));
	diagramma.setColor(colors[1]);
	if ( RTot > 0 ) {
	    diagramma.drawString("U =",
				 (float) (0.7 * w),
				 (float) (0.075 * h));
	    diagramma.drawString(new Float(1/RTot).toString(),
				 (float) (0.75*w),
				 (float) (0.075*h));

	}
	diagramma.drawString("Pv",
			     xLegenda,
			     (float) (0.3*h));
	diagramma.setColor(colors[2]);
	diagramma.drawString("Pvs",
			     xLegenda,
			     (float) (0.2*h));
	// Releases the Graphics2D it was handed, so callers must not draw with that context
	// afterwards.
	diagramma.dispose();

    }

}
