package com.skt.tservice.common;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/*
 * Adapter 공통 구성 파라미터 및 메소드 정의
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

	/**
	 * The list is public. Edits made to it directly skip notifyDataSetChanged, so callers must
	 * notify the adapter themselves.
	 */
	public ArrayList<T> mItemList = new ArrayList<T>();
	public Context mContext = null;
	private boolean mEditMode = false;
	private boolean mCategoryMode = false;
	
	public AbsAdapter(Context context) {
		mContext = context;
	}
	
	// 아이템 추가
	public void addItem(T items) {
		// Null items are ignored, so addItem never puts nulls in the list.
		if(null != items) {
			mItemList.add(items);
			this.notifyDataSetChanged();
		}
	}
	
	// 아이템 추가
	public void addItem(int index ,T items) {
		if(null != items) {
			// The index must be between 0 and size inclusive, or ArrayList throws
			// IndexOutOfBoundsException.
			mItemList.add(index,items);
			this.notifyDataSetChanged();
		}
	}
	
	// 아이템 전체 삭제
	public void clearItem() {
		mItemList.clear();
		this.notifyDataSetChanged();
	}
	
	// 아이템 삭제
	public void removeItem(int index) {
		// Negative indexes are ignored, but an index at or past size still throws.
		if(index >= 0) {
			mItemList.remove(index);
			this.notifyDataSetChanged();
		}
	}
	
	// 아이템 삭제
	public void removeItem(T items) {
		if(null != items) {
			// Removes only the first equal element. If none matches, the list is unchanged but the
			// adapter still notifies.
			mItemList.remove(items);
			this.notifyDataSetChanged();
		}
	}
	
	// 아이템 업데이트
	public abstract void updateItem(T items);

	// 아이템 갯수
	@Override
	public int getCount() {
		return mItemList.size();
	}

	// 아이템 ID
	@Override
	public long getItemId(int index) {
		// The id is the position, so an item's id changes when earlier items are added or removed.
		return index;
	}

	// 아이템 가져오기
	@Override
	public T getItem(int index) {
		return mItemList.get(index);
	}

	// 편집모드 설정
	public void setEditMode(boolean isEdit) {
		mEditMode = isEdit;
	}
	
	// 편집모드 가져오기
	public boolean getEditMode() {
		return mEditMode;
	}
	
	// 카테고리모드 설정
	public void setCategoryMode(boolean isCategoryMode) {
		mCategoryMode = isCategoryMode;
	}
	
	// 카테고리모드 가져오기
	public boolean isCategoryMode() {
		return mCategoryMode;
	}
	
}
