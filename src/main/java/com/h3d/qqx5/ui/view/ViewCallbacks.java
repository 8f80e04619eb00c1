/*
 * Groups the callback interfaces and default-valued base classes that views implement to supply
 * content, click listeners, selection, list state and dialog settings, plus a few shared string
 * constants. Most of these types extend or implement ViewContracts. The abstract classes give
 * fixed defaults, mostly null, false or true, so a subclass overrides only what it needs.
 * DialogConfig also holds a title, a cancelable flag and references to the dialog, its buttons and
 * its message view once these are handed in.
 */
package com.h3d.qqx5.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.ui.card.CardType;

import java.util.ArrayList;

public interface ViewCallbacks {

	/**
	 * Only createView must be written; the three data getters return null until overridden.
	 */
	abstract class ContentProvider implements ViewContracts{
		public abstract CardType createView();

		public AnchorCard getInfo() {
			return null;
		}

		public PlayerCardInfo getLeftData(){
			return null;
		}
		
		public PlayerCardInfo getRightData(){
			return null;
		}
	}

	public interface ToggleCallbacks extends ViewContracts{
		public void onOpen();
		
		public void onClose();
	}

	public interface Gate extends ViewContracts{
		public boolean canProceed();
	}

	/**
	 * handle(boolean) ignores its flag and calls handle(), so overriding handle() covers both; by
	 * default nothing is handled and the handler is enabled.
	 */
	public abstract class EventHandler implements ViewContracts{
		public boolean handle(boolean flag){
			return handle();
		}

		public boolean handle(){
			return false;
		}

		public boolean isHandled(){
			return false;
		}

		public boolean isEnabled(){
			return true;
		}
	}

	/**
	 * Four independent click listeners, one per position; implementers may return null for any of
	 * them.
	 */
	public interface FourClickProvider {
		public View.OnClickListener getFirstClickListener();
		public View.OnClickListener getSecondClickListener();
		public View.OnClickListener getThirdClickListener();
		public View.OnClickListener getFourthClickListener();
	}

	public interface ConfirmClickProvider {
		public View.OnClickListener getConfirmClickListener();
		public View.OnClickListener getCancelClickListener();
		public View.OnClickListener getExtraClickListener();
	}

	public interface LeftClickProvider {
		public View.OnClickListener getLeftClickListener();
		public View.OnClickListener getCenterClickListener();
		public View.OnClickListener getRightClickListener();
	}

	public interface ItemClickProvider {
		public View.OnClickListener getPrimaryClickListener();
		public View.OnClickListener getSecondaryClickListener();
		public View.OnClickListener getTertiaryClickListener();
	}	

	public interface TriggerCallback extends ViewContracts{
		public void onTrigger();
	}

	public interface ItemMarker extends ViewContracts{}
	
	public interface EmptyMarker extends ViewContracts{}

	public interface Dismissable {
		public void onDismissRequest();
	}

	public interface IndexListener extends ViewContracts{
		public void onSelect(int index);
	}

	/**
	 * Four methods must be supplied; by default the list reports not empty, not refreshing and no
	 * more items, and getItems returns null.
	 */
	public abstract class ListCallbacks implements ViewContracts{
		public abstract boolean canLoad();

		public abstract boolean isLoadingMore();

		public boolean isEmpty(){
			return false;
		}

		public ArrayList<View> getItems(){
			return null;
		}

		public abstract ArrayList<View> getVisibleViews();

		public abstract void onRefreshState(boolean shouldLoad);

		public boolean isRefreshing(){
			return false;
		}

		public boolean hasMore(){
			return false;
		}
	}

	/**
	 * Defaults describe a plain dialog with no negative button, icon, extra views or input,
	 * dismissible by outside touch; subclasses override only what differs.
	 */
	public abstract class DialogConfig implements ViewContracts{
		private String title;
		private boolean cancelable = false;
		/**
		 * -1 means no resource, and getTitleText then returns the title field instead.
		 */
		private int titleResId = -1;
		protected Object target;
		protected TextView messageView;
		/**
		 * Package-private and set through setDialog; dismissDialog throws NullPointerException if
		 * it was never set.
		 */
		AlertDialog dialog;
		protected Button positiveButton;
		protected Button negativeButton;

		/**
		 * This constructor and the next leave cancelable false; only the title-and-cancelable form
		 * sets it, and that form leaves target null.
		 */
		public DialogConfig(Object target, int titleResId){
			this.target = target;
			this.titleResId = titleResId;
		}

		public DialogConfig(Object target, String title){
			this.target = target;
			this.title = title;
		}


		public DialogConfig(String title, boolean cancelable){
			this.title = title;
			this.cancelable = cancelable;
		}


		public boolean isCancelable(){
			return cancelable;
		}

		public abstract String getDialogType();

		public String getPositiveText(){
			return null;
		}

		public String getNegativeText(){
			return null;
		}

		public String getHintText(){
			return null;
		}

		public boolean isShowNegative(){
			return false;
		}

		public int getIconRes(){
			return -1;
		}

		public ArrayList<View> getExtraViews(){
			return null;
		}

		public boolean isCheckable(){
			return false;
		}

		public void onShowStart(){}

		public void onShow(){}

		public void onDismiss(){}

		public View getHeaderView(){
			return null;
		}

		public View getFooterView(){
			return null;
		}

		public View getContentView(){
			return null;
		}

		/**
		 * By default a click reports whatever shouldConsumeTouch returns, which is true unless
		 * overridden.
		 */
		public boolean onViewClick(View v){
			return shouldConsumeTouch();
		}

		public boolean shouldConsumeTouch(){
			return true;
		}

		public boolean shouldDismissOnClick(){
			return false;
		}

		public int getGravity(){
			return Gravity.NO_GRAVITY;
		}

		public boolean isOutsideDismissible(){
			return true;
		}

		public boolean isLoading(){
			return false;
		}

		public boolean isEnabled(){
			return true;
		}

		/**
		 * A resource id wins even when a title string is set; with -1 the title field is returned,
		 * which is null after the resource-id constructor if it was given -1.
		 */
		public final String getTitleText(Context context){
			if (titleResId != -1)
				return context.getResources().getString(titleResId);
			else
				return title;
		}

		public boolean hasInput(){
			return false;
		}

		public String getInputHint(){
			return null;
		}

		public void setDialog(AlertDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Dismisses the dialog first, then runs the onDismiss hook.
		 */
		public void dismissDialog() {
			dialog.dismiss();
			onDismiss();
		}

		public void styleConfirm(Button button){}
		public void styleCancel(Button button){}
		public void setPositiveButton(Button button){
			this.positiveButton = button;
		}
		public void setNegativeButton(Button button){
			this.negativeButton = button;
		}

		public void setMessageView(TextView tv){
			this.messageView = tv;
		}
		public void styleMessage(TextView tv){}
		public void configureScroll(ScrollView scrollView){}
		public void bindView(View root){}

	}
	
	public interface ButtonCallbacks {
		public void onPositive();
		public void onNegative();
	}

	public interface ConfirmListener extends ViewContracts{
		public void onConfirm();
	}

	public interface CancelListener extends ViewContracts{
		public void onCancel();
	}

	/**
	 * Fields of an interface are implicitly public, static and final, so these are shared
	 * constants.
	 */
	public static final String ON_ENTER_ROOM = "OnEnterRoom";
	public static final String RANK_CLICK_SELF_NOTIFIER = "RankClickSelfNotifier";


	public static final String DEFAULT_TEXT = "暂未填写";
}
