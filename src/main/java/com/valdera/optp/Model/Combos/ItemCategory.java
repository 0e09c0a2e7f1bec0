/*
 * Holds one combo's amount, name and id, together with a file name and media path for both web and
 * app. It has no Gson annotations, so any JSON mapping of it goes by field name.
 */
package com.valdera.optp.Model.Combos;

public class ItemCategory {
	/**
	 * Declared as an int, so it reads 0 when never set.
	 */
	private int ComboAmount;

	private String ComboName;

	private String ComboId;

	public String getWeb_FileName() {
		return Web_FileName;
	}

	public void setWeb_FileName(String web_FileName) {
		Web_FileName = web_FileName;
	}

	public String getWeb_MediaPath() {
		return Web_MediaPath;
	}

	public void setWeb_MediaPath(String web_MediaPath) {
		Web_MediaPath = web_MediaPath;
	}

	public String getAPP_MediaPath() {
		return APP_MediaPath;
	}

	public void setAPP_MediaPath(String APP_MediaPath) {
		this.APP_MediaPath = APP_MediaPath;
	}

	public String getAPP_FileName() {
		return APP_FileName;
	}

	public void setAPP_FileName(String APP_FileName) {
		this.APP_FileName = APP_FileName;
	}

	/**
	 * These fields are declared after their accessors, which Java allows.
	 */
	private String Web_FileName;
	private String Web_MediaPath;
	private String APP_MediaPath,APP_FileName;

	public int getComboAmount ()
	{
		return ComboAmount;
	}

	public void setComboAmount (int ComboAmount)
	{
		this.ComboAmount = ComboAmount;
	}

	public String getComboName ()
	{
		return ComboName;
	}

	public void setComboName (String ComboName)
	{
		this.ComboName = ComboName;
	}

	public String getComboId ()
	{
		return ComboId;
	}

	public void setComboId (String ComboId)
	{
		this.ComboId = ComboId;
	}

	/**
	 * Prints all seven fields; through string concatenation, unset strings appear as "null".
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [ComboAmount = "+ComboAmount+", ComboName = "+ComboName+", ComboId = "+ComboId
				+", Web_FileName = "+Web_FileName +", Web_MediaPath = "+Web_MediaPath
				+", APP_MediaPath = "+APP_MediaPath+", APP_FileName = "+APP_FileName+"]";
	}
}
