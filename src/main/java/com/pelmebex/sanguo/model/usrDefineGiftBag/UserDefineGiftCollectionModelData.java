/*
 * Plain holder of gift-collection activity values, with a getter and setter for each field and no
 * other logic. It has no @SerializedName annotations, so if Gson reads it, the JSON keys must
 * match the field names exactly.
 */
package com.pelmebex.sanguo.model.usrDefineGiftBag;

/**
 * @brief user define gift collection model data
 */
public class UserDefineGiftCollectionModelData {
	private int activity_id;
	/**
	 * The fields declared without private, from act through arl, can also be read and written
	 * directly by other classes in this package, bypassing the setters.
	 */
	long act;
	boolean iar;
	private long aot;
	int aet;
	int ati;
	int rll;
	int grnm;
	String an;
	String ada;
	String agn;
	/**
	 * The arrays are stored and returned by reference and never copied, so changing a returned
	 * array changes this object.
	 */
	int[][][] arl;
	private boolean[][] arfl;

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public int getAti() {
		return ati;
	}

	public void setAti(int ati) {
		this.ati = ati;
	}

	public int getAet() {
		return aet;
	}

	public void setAet(int aet) {
		this.aet = aet;
	}

	public boolean isIar() {
		return iar;
	}

	public void setIar(boolean iar) {
		this.iar = iar;
	}

	public long getAot() {
		return aot;
	}

	public void setAot(long aot) {
		this.aot = aot;
	}

	public long getAct() {
		return act;
	}

	public void setAct(long act) {
		this.act = act;
	}

	public String getAn() {
		return an;
	}

	public void setAn(String an) {
		this.an = an;
	}

	public String getAda() {
		return ada;
	}

	public void setAda(String ada) {
		this.ada = ada;
	}

	public String getAgn() {
		return agn;
	}

	public void setAgn(String agn) {
		this.agn = agn;
	}

	public int getGrnm() {
		return grnm;
	}

	public void setGrnm(int grnm) {
		this.grnm = grnm;
	}

	public int getRll() {
		return rll;
	}

	public void setRll(int rll) {
		this.rll = rll;
	}

	public int[][][] getArl() {
		return arl;
	}

	public void setArl(int[][][] arl) {
		this.arl = arl;
	}

	public boolean[][] getArfl() {
		return arfl;
	}

	public void setArfl(boolean[][] arfl) {
		this.arfl = arfl;
	}
}
