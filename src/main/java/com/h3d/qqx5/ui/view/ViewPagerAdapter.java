/*
 * Abstract pager adapter in which each ViewGroup-based callback forwards to a deprecated
 * View-based counterpart, so a subclass may override either form. Creating and removing items
 * throws unless one of those forms is overridden, while the other hooks do nothing by default. A
 * data change reaches the single package-set observer first and then every registered observer.
 */
package com.h3d.qqx5.ui.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
	
	/**
	 * Sentinel return values for getItemPosition, whose default is -1, which equals POSITION_NONE.
	 */
	public static final int POSITION_UNCHANGED = -2;

	public static final int POSITION_NONE = -1;

	private final DataSetObservable dataSetObservable = new DataSetObservable();

	/**
	 * Set only through the package-private setObserver and kept apart from the registered
	 * observers; writes and reads both hold this adapter's lock.
	 */
	private DataSetObserver observer;

	public abstract int getCount();

	public abstract boolean isViewFromObject(View paramView, Object paramObject);

	// ViewGroup版本转交给已废弃的View版本
    public void finishUpdate(ViewGroup paramViewGroup) {
        onFinishUpdate((View)paramViewGroup);
    }

    /**
     * Ends in createItem, which throws UnsupportedOperationException unless a subclass overrides
     * instantiateItem or createItem.
     */
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        return createItem((View)paramViewGroup, paramInt);
    }

    /**
     * Ends in removeItem, which likewise throws unless destroyItem or removeItem is overridden.
     */
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        removeItem((View)paramViewGroup, paramInt, paramObject);
    }

    public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        setItemPrimary((View)paramViewGroup, paramInt, paramObject);
    }

    public void startUpdate(ViewGroup paramViewGroup) {
        onStartUpdate(paramViewGroup);
    }

    @Deprecated
    public void onFinishUpdate(View paramViewGroup) {
    }

    @Deprecated
    public Object createItem(View paramViewGroup, int paramInt) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    @Deprecated
    public void removeItem(View paramViewGroup, int paramInt, Object paramObject) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    @Deprecated
    public void setItemPrimary(View paramViewGroup, int paramInt, Object paramObject) {
    }

    @Deprecated
    public void onStartUpdate(View paramViewGroup) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
    }

    public int getItemPosition(Object paramObject) {
        return -1;
    }

    /**
     * The private observer is read under the lock and notified first; the registered observers are
     * notified afterwards, outside the lock.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        this.dataSetObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }

    void setObserver(DataSetObserver paramDataSetObserver) {
        synchronized (this) {
            this.observer = paramDataSetObserver;
        }
    }

    public CharSequence getPageTitle(int paramInt) {
        return null;
    }

    public float getPageWidth(int paramInt) {
        return 1.0F;
    }

	
}
