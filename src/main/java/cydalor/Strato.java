/*
 * Holds a name and three Double values, dSpes, dCond and dPerm, behind plain getters and setters.
 * A new instance starts named "Strato" with each value at 1.0, and the setters accept null.
 */
package cydalor;

public class Strato {

    private String nome=null;

    private Double dSpes;
    private Double dCond;
    private Double dPerm;

    public Strato() {
	this.nome = "Strato";
	dSpes = 1.0;
	dCond = 1.0;
	dPerm = 1.0;
    }

    public Double getDCond() {
	return(dCond);
    }
    public void setDCond(Double cond) {
	dCond = cond;
    }

    public Double getDPerm() {
	return(dPerm);
    }
    public void setDPerm(Double perm) {
	dPerm = perm;
    }

    public Double getDSpes() {
	return(dSpes);
    }
    public void setDSpes(Double spes) {
	dSpes = spes;
    }

    public String getNome() {
	return(nome);
    }

    public void setNome( String nome ) {
	this.nome = nome;
    }

}
