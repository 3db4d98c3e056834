/*
 * Page indicator contract: BaseViewPager sets its size, then its current index.
 */
package com.skt.tservice.infoview.data;

public interface IPageControl {
	
	public int getCurrentPageIndex();
	public void setPageSize(int size);
	public int getPageSize();
	public void setPageIndex(int index);

}
