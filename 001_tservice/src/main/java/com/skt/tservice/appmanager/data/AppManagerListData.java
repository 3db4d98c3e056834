package com.skt.tservice.appmanager.data;

public class AppManagerListData {
	private String packageName = "";
	private String appID = "";
	private String appName = "";
	private boolean isInstalled = false;
	private boolean isCheckBox = false;
	private String iconFilePath = "";
	private boolean isEnabled = true;
	
	public AppManagerListData(){

	}	
	
	public AppManagerListData(AppManagerBuilder builder)
	{
		this.packageName = builder.packageName;
		this.appID = builder.appID;
		this.appName = builder.appName;
		this.isInstalled = builder.isInstalled;
		this.isCheckBox = builder.isCheckBox;
		this.appID = builder.appID;
		this.iconFilePath = builder.iconFilePath;		
		this.isEnabled = builder.isEnabled;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;	
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public boolean isInstalled() {
		return isInstalled;
	}
	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}
	public boolean isCheckBox() {
		return isCheckBox;
	}
	public void setCheckBox(boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
	}

	public String getIconFilePath() {
		return iconFilePath;
	}

	public void setIconFilePath(String iconFilePath) {
		this.iconFilePath = iconFilePath;
	}
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}
	
	/**
	 * Builder
	 *
	 */
	public final static class AppManagerBuilder 
	{
	    private String packageName;
	    private String appName;
	    private boolean isInstalled;
	    private boolean isCheckBox;
	    private String appID;
	    private String iconFilePath; 
	    private boolean isEnabled;
	  
	    public AppManagerBuilder() 
	    {
	    }
	    
	    public AppManagerBuilder setPackageName( String packageName )
	    {	    	
	    	this.packageName = packageName;
	    	return this;
	    }
	    
	    public AppManagerBuilder setAppName( String appName )
	    {	    	
	    	this.appName = appName;
	    	return this;
	    }
	    
	    public AppManagerBuilder setIconFilePath( String iconFilePath )
	    {	    	
	    	this.iconFilePath = iconFilePath;
	    	return this;
	    }
	    
	    public AppManagerBuilder setEnabled( boolean enable )
	    {	    	
	    	this.isEnabled = enable;
	    	return this;
	    }
	    
	    public AppManagerListData build()
	    { 
	        return new AppManagerListData(this);
	    }
	}
}
