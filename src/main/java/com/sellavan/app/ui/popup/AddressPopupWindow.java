/*
 * A popup for picking an address level by level across up to four tabs, where each tab stores the
 * entry chosen at its level as its tag. With more than three tabs it works in item mode, using
 * AddressItemBean keyed by code and the item adapter. Otherwise it works in area mode, using
 * AddressAreaBean keyed by id and the area adapter. Choosing a tab or a list row asks the callback
 * to load the children of the previous tab's entry. The owner answers with showItemList,
 * showAreaList, showEmptyView or showErrorView. Save dismisses the popup and passes the tagged
 * entries to the callback when enough levels are filled. selectedCode and selectedTab are shared
 * by tab clicks, row clicks and the show methods.
 */
package com.sellavan.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.adapter3.AddressAreaAdapter;
import com.sellavan.app.adapter3.AddressItemAdapter;
import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包括: 三级联动、四级联动
 */
public class AddressPopupWindow extends PopupWindow {
	/**
	 * Holds one tab per level, with index 0 as the top level; the array length equals tabCount.
	 */
	private TextView[] tabViews;// 所有的标签
	private RelativeLayout loadingLayout;
	private TextView hintView;
	private AddressItemAdapter itemAdapter; // 四级联动adapter
	private AddressAreaAdapter areaAdapter; // 三级联动adapter
	private AddressCallback callback;
	/**
	 * Holds the id (area mode) or code (item mode) of the current pick. It is passed to the
	 * adapter to mark the matching row, and compared in selectItem and selectArea so that repeated
	 * taps are ignored.
	 */
	private String selectedCode;// 已选取的地址ID或者CODE
	private int selectedTab = 0; // 当前选中的是第几个标签
	private int selectedColor;// 选中的颜色
	private int normalColor;
	/**
	 * Picks the mode everywhere in the class: above 3 means item beans and the item adapter,
	 * otherwise area beans and the area adapter.
	 */
	private int tabCount; // 由于有3,4联动的区别
	/**
	 * One listener serves close, save and every tab. A tab click sets selectedCode to that tab's
	 * own entry, so the entry stays marked when the tab's list reloads.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_save:
				submit();
				break;
			case R.id.pop_close:
				dismiss();
				break;
			case R.id.tv_province:
				if (v.getTag() != null) {
					if(tabCount > 3){
						selectedCode = ((AddressItemBean) v.getTag()).getCode();
					}else{
						selectedCode = ((AddressAreaBean) v.getTag()).getId();
					}
				} else {
					selectedCode = null;
				}
				// Clicking the tab that is already selected only updates selectedCode and does not
				// reload its list.
				if (selectedTab != 0) {
					selectTab(0);
				}
				break;
			case R.id.tv_city:
				if (v.getTag() != null) {
					if(tabCount > 3){
						selectedCode = ((AddressItemBean) v.getTag()).getCode();
					}else{
						selectedCode = ((AddressAreaBean) v.getTag()).getId();
					}
				} else {
					selectedCode = null;
				}
				if (selectedTab != 1) {
					selectTab(1);
				}
				break;
			case R.id.tv_area:
				if (v.getTag() != null) {
					if(tabCount > 3){
						selectedCode = ((AddressItemBean) v.getTag()).getCode();
					}else{
						selectedCode = ((AddressAreaBean) v.getTag()).getId();
					}
				} else {
					selectedCode = null;
				}
				if (selectedTab != 2) {
					selectTab(2);
				}
				break;
			// The street tab is only looked up and given this listener in item mode, so its tag is
			// always an AddressItemBean.
			case R.id.tv_street:
				if (v.getTag() != null) {
					selectedCode = ((AddressItemBean) v.getTag()).getCode();
				} else {
					selectedCode = null;
				}
				if (selectedTab != 3) {
					selectTab(3);
				}
				break;
			}
		}
	};

	/**
	 * 构造
	 *
	 * @param context
	 *            context
	 */
	public AddressPopupWindow(Context context, AddressCallback cb, int height, int tabsize) {
		super(context);
		// tabCount must be set before initView, which sizes the tab array from it. The callback is
		// assigned only after initView, so nothing that runs during initView may use it.
		tabCount = tabsize;
		initView(context, height);
		this.callback = cb;
	}

	/**
	 * 设置地址列表
	 *
	 * @param areas
	 *            列表数据
	 * @param selectedAreaId
	 *            已选中地址ID
	 */
	public void setAreaList(List<AddressAreaBean> areas, String selectedAreaId) {
		if (tabViews == null) {
			return;
		}
		// Restores the tabs from a saved path. Entries fill the tabs in order, the tab whose entry
		// id equals selectedAreaId becomes selected, and the tab right after it shows the prompt.
		// For example, with two areas, the second one matching, and tabCount 3, tabs 0 and 1 show
		// names, selectedTab becomes 1, and tab 2 shows the prompt. selectedAreaId must be
		// non-null when the list has entries, because equals is called on it.
		selectedCode = selectedAreaId;
		selectedTab = 0;
		// For a null or empty list, every tab is cleared and tab 0 shows the prompt and is
		// highlighted.
		if (areas == null || areas.size() == 0) {
			// 空视图时，选中时显示为请选择
			resetTabs(selectedTab);
			return;
		}
		int i;
		// Entries beyond tabCount are ignored.
		for (i = 0; i < areas.size() && i < tabCount; i++) {
			AddressAreaBean area = areas.get(i);
			if (selectedAreaId.equals(area.getId())) {
				selectedTab = i;
			}
			tabViews[i].setText(area.getName());
			tabViews[i].setTag(area);
		}
		for (; i < tabCount; i++) {
			// Only the tab directly after the selected one gets the prompt; every other trailing
			// tab is left blank.
			if (i == selectedTab + 1) {
				tabViews[i].setText("请选择");
				tabViews[i].setTag(null);
			} else {
				tabViews[i].setText("");
				tabViews[i].setTag(null);
			}
		}
		highlightTab(selectedTab);
	}

	private void initView(final Context context, int height) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.popup_address_layout, null);
		loadingLayout = (RelativeLayout) convertView.findViewById(R.id.loading_page);
		hintView = (TextView) convertView.findViewById(R.id.hint_tv);
		// The hint starts disabled. showErrorView enables it, which turns a tap on it into a retry
		// of the current tab's load.
		hintView.setEnabled(false);
		hintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The retry runs only while the loading overlay is hidden, so it cannot fire again
				// while a request is in progress.
				if (loadingLayout != null && loadingLayout.getVisibility() == View.GONE) {
					selectTab(selectedTab);
				}
			}
		});

		ImageView close = (ImageView) convertView.findViewById(R.id.pop_close);
		TextView save = (TextView) convertView.findViewById(R.id.pop_save);
		tabViews = new TextView[tabCount];
		if (tabCount > 0) {
			tabViews[0] = (TextView) convertView.findViewById(R.id.tv_province);
		}
		if (tabCount > 1) {
			tabViews[1] = (TextView) convertView.findViewById(R.id.tv_city);
		}
		if (tabCount > 2) {
			tabViews[2] = (TextView) convertView.findViewById(R.id.tv_area);
		}
		if (tabCount > 3) {
			tabViews[3] = (TextView) convertView.findViewById(R.id.tv_street);
		}
		close.setOnClickListener(tabClickListener);
		save.setOnClickListener(tabClickListener);
		for (TextView tabTV : tabViews) {
			tabTV.setOnClickListener(tabClickListener);
		}

		// listview
		ListView addressList = (ListView) convertView.findViewById(R.id.address_base_list);
		// Only the adapter for the current mode is created, so showItemList and selectItem belong
		// to item mode, and showAreaList and selectArea belong to area mode.
		if (tabCount > 3) {
			// 四级联动,创建自定义的adapter和listener
			itemAdapter = new AddressItemAdapter(context, null);
			addressList.setAdapter(itemAdapter);
			addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (itemAdapter != null) {
						AddressItemBean item = itemAdapter.getAddressItem(position);
						if (item != null) {
							selectItem(item);
						}
					}
				}
			});
		} else {
			areaAdapter = new AddressAreaAdapter(context, null);
			addressList.setAdapter(areaAdapter);
			addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (areaAdapter != null) {
						AddressAreaBean item = areaAdapter.getAddressArea(position);
						if (item != null) {
							selectArea(item);
						}
					}
				}
			});
		}
		normalColor = context.getResources().getColor(R.color.tv_color_black);
		selectedColor = context.getResources().getColor(R.color.tv_color_red);
		setWindow(context, convertView, height);

	}

	/**
	 * 设置地址列表
	 *
	 * @param items
	 *            列表数据
	 * @param selectedItemCode
	 *            已选中地址Code
	 */
	public void setItemList(List<AddressItemBean> items, String selectedItemCode) {
		if (tabViews == null) {
			return;
		}
		// Uses the same restore logic as setAreaList but matches on code instead of id.
		// selectedItemCode must be non-null when the list has entries.
		selectedCode = selectedItemCode;
		selectedTab = 0;
		if (items == null || items.size() == 0) {
			// 空视图时，选中时显示为请选择
			resetTabs(selectedTab);
			return;
		}
		int i;
		for (i = 0; i < items.size() && i < tabCount; i++) {
			AddressItemBean item = items.get(i);
			if (selectedItemCode.equals(item.getCode())) {
				selectedTab = i;
			}
			tabViews[i].setText(item.getName());
			tabViews[i].setTag(item);
		}
		for (; i < tabCount; i++) {
			if (i == selectedTab + 1) {
				tabViews[i].setText("请选择");
				tabViews[i].setTag(null);
			} else {
				tabViews[i].setText("");
				tabViews[i].setTag(null);
			}
		}
		highlightTab(selectedTab);
	}

	/**
	 * 重置标签
	 * 
	 * @param selectedTab
	 *            当前选中的标签
	 */
	private void resetTabs(int selectedTab) {
		// Every tag is cleared, so a save right after this reports nothing.
		for (int i = 0; i < tabViews.length; i++) {
			if (i == selectedTab) {
				tabViews[i].setText("请选择");
			} else {
				tabViews[i].setText("");
			}
			tabViews[i].setTag(null);
		}
		highlightTab(selectedTab);
	}

	/**
	 * 高亮选中标签
	 *
	 * @param selectedTab
	 *            当前选中的标签
	 */
	private void highlightTab(int selectedTab) {
		for (int i = 0; tabViews != null && i < tabViews.length; i++) {
			if (i == selectedTab) {
				tabViews[i].setTextColor(selectedColor);
			} else {
				tabViews[i].setTextColor(normalColor);
			}
		}
	}

	/**
	 * 切换到指定标签并加载其地址数据
	 *
	 * @param selectedTab
	 *            要选中的标签
	 */
	private void selectTab(int selectedTab) {
		this.selectedTab = selectedTab;
		// An index at or beyond the tab count only updates selectedTab; it causes no highlight and
		// no load.
		if (tabViews != null && selectedTab < tabViews.length) {
			highlightTab(selectedTab);

			// The top level is requested with an empty parent id.
			if (selectedTab == 0) {
				loadingLayout.setVisibility(View.VISIBLE);
				callback.loadChildren("");
			} else {
				// A lower tab loads only when the tab before it holds a pick. Otherwise the tab is
				// highlighted, but the list stays as it is and no overlay is shown.
				if (tabViews[selectedTab - 1].getTag() != null) {
					// 按上一级已选地址请求下一级数据
					loadingLayout.setVisibility(View.VISIBLE);
					if (tabCount > 3) {
						AddressItemBean item = (AddressItemBean) tabViews[selectedTab - 1].getTag();
						callback.loadChildren(item.getCode());
					} else {
						AddressAreaBean item = (AddressAreaBean) tabViews[selectedTab - 1].getTag();
						callback.loadChildren(item.getId());
					}
				}
			}
		}
	}

	/**
	 * 展示列表
	 *
	 * @param items
	 *            列表数据
	 */
	public void showItemList(List<AddressItemBean> items) {
		// Hides the overlay and the hint, then marks the row matching selectedCode in the new
		// list.
		if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (hintView != null && hintView.getVisibility() != View.GONE) {
			hintView.setVisibility(View.GONE);
		}
		itemAdapter.setSelectedCode(selectedCode);
		itemAdapter.setItems(items);
		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * 展示列表
	 *
	 * @param areas
	 *            列表数据
	 */
	public void showAreaList(List<AddressAreaBean> areas) {
		if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (hintView != null && hintView.getVisibility() != View.GONE) {
			hintView.setVisibility(View.GONE);
		}
		areaAdapter.setSelectedId(selectedCode);
		areaAdapter.setAreas(areas);
		areaAdapter.notifyDataSetChanged();
	}

	public void showEmptyView() {
		if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (hintView != null && hintView.getVisibility() != View.VISIBLE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("没有相关数据");
			hintView.setEnabled(false);
		}
	}

	public void showErrorView() {
		if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (hintView != null) {
			// Enabling the hint lets the listener set in initView treat a tap on it as a retry.
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("请求失败，点击重新请求！");
			hintView.setEnabled(true);
		}
	}

	public interface AddressCallback {
		/**
		 * 更新地址数据
		 *
		 * @param id
		 *            父地址的id或code
		 */
		void loadChildren(String id);

		/**
		 * 关闭popwindow后将选择的对象压入list
		 *
		 * @param items
		 *            已选择地址数据
		 */
		void onItemsSelected(List<AddressItemBean> items);

		/**
		 * 关闭popwindow后
		 *
		 * @param areas
		 *            已选择地址数据
		 */
		void onAreasSelected(List<AddressAreaBean> areas);
	}

	/**
	 * 选择已选的地址
	 *
	 * @param item
	 *            选择项
	 */
	private void selectItem(AddressItemBean item) {
		if (item == null) {
			return;
		}
		// A null code, or a tap on the entry that is already picked, does nothing, so the list is
		// not reloaded.
		if (item.getCode() != null && !item.getCode().equals(selectedCode)) {
			if (tabViews != null) {
				selectedCode = item.getCode();
				// Stores the pick in the current tab and clears every deeper tab, because those
				// entries were children of the previous pick.
				tabViews[selectedTab].setText(item.getName());
				tabViews[selectedTab].setTag(item);
			}

			for (int i = selectedTab + 1; tabViews != null && i < tabViews.length; i++) {
				if (i == selectedTab + 1) {
					tabViews[i].setText("请选择");
					tabViews[i].setTag(null);
				} else {
					tabViews[i].setText("");
					tabViews[i].setTag(null);
				}
			}
			itemAdapter.setSelectedCode(item.getCode());
			itemAdapter.notifyDataSetChanged();

			// 切换到下一个Tab。。。
			if (selectedTab + 1 < tabCount) {
				selectTab(selectedTab + 1);
			}
		}
	}

	/**
	 * 选择已选的地址
	 *
	 * @param item
	 *            选择项
	 */
	private void selectArea(AddressAreaBean item) {
		if (item == null) {
			return;
		}
		// Works the same way as selectItem, but uses ids and the area adapter.
		if (item.getId() != null && !item.getId().equals(selectedCode)) {
			if (tabViews != null) {
				selectedCode = item.getId();
				tabViews[selectedTab].setText(item.getName());
				tabViews[selectedTab].setTag(item);
			}

			for (int i = selectedTab + 1; tabViews != null && i < tabViews.length; i++) {
				if (i == selectedTab + 1) {
					tabViews[i].setText("请选择");
					tabViews[i].setTag(null);
				} else {
					tabViews[i].setText("");
					tabViews[i].setTag(null);
				}
			}
			areaAdapter.setSelectedId(item.getId());
			areaAdapter.notifyDataSetChanged();

			// 切换到下一个Tab。。。
			if (selectedTab + 1 < tabCount) {
				selectTab(selectedTab + 1);
			}
		}
	}

	private void setWindow(Context context, View view, int height) {
		// The height comes from the constructor and the width fills the parent. Focusable and
		// outside-touchable make the popup take input and close when a touch lands outside it.
		this.setHeight(height);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);

		// 设置弹出窗体的动画
		this.setAnimationStyle(R.style.goodpopwindow_anim_style);

		// 设置点击窗口外边窗口消失
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_bg));
	}

	private void submit() {
		// The popup closes before the check below, so it closes even when too few levels are
		// filled to report.
		dismiss();
		if (tabCount > 3) {
			List<AddressItemBean> items = new ArrayList<>();
			// Tagged tabs are collected in tab order, and untagged ones are skipped.
			for (TextView tabView : tabViews) {
				if (tabView.getTag() != null) {
					items.add((AddressItemBean) tabView.getTag());
				}
			}
			// Item mode reports only when at least 3 tabs are tagged, and area mode only when at
			// least 2 are; with fewer, the choice is dropped without a callback.
			if (items.size() >= 3) {
				callback.onItemsSelected(items);
			}
		} else {
			List<AddressAreaBean> areas = new ArrayList<>();
			for (TextView tabView : tabViews) {
				if (tabView.getTag() != null) {
					areas.add((AddressAreaBean) tabView.getTag());
				}
			}
			if (areas.size() >= 2) {
				callback.onAreasSelected(areas);
			}
		}
	}
}
