/*
 * Turns a link description into an Intent for one of the app's screens. The description has an
 * action code, a subtype and a value, taken from explicit setters or from JSON. Builder collects
 * the fields, fills any unset ones from JSON and creates a LinkRouter; Builder.option becomes
 * actionType and Builder.type becomes subType. LinkRouter.build then dispatches on actionType and
 * falls back to MainActivity for unknown codes. The detail path also reports an analytics event
 * when a Target2 was supplied.
 */
package com.sellavan.app.tool;

import android.content.Context;
import android.content.Intent;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.MoreChannelActivity;
import com.sellavan.app.activity.good.BrandListActivity;
import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.activity.good.GoodsDetailH5Activity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.good.GoodsListSeckillActivity;
import com.sellavan.app.activity.good.SolicitListActivity;
import com.sellavan.app.activity.user.score.ScoreListActivity;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LinkRouter {
	private Context context;
	private int actionType;
	private int subType;
	private String value;
	private Target2 target;
	private LinkRouter(Context context) {
		this.context = context;
	}

	private void setTarget(Target2 target) {
		this.target = target;
	}

	private void setSubType(int subType) {
		this.subType = subType;
	}

	private void setValue(String value) {
		this.value = value;
	}

	private void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/**
	 * Returns null only when the context is null; otherwise the fallback in buildIntent means an
	 * Intent is always returned.
	 */
	public Intent build() {
		if (context == null) {
			return null;
		}
		return buildIntent(context, actionType, subType, value);
	}

	private Intent buildIntent(final Context context, final int actionType, final int subType, final String value) {
		Intent intent = null;
		// Handles codes 1, 2, 3, 6, 9, 10 and 11. Any other code, including -1 after a failed JSON
		// parse, leaves intent null. Codes 10 and 11 differ only in the from extra, 0 or 1.
		switch (actionType) {
		case 1:// 商品详情
			intent = buildDetailIntent(context, subType, value);
			break;
		case 2:// 列表
			intent = buildListIntent(context, subType, value);
			break;
		case 3:// H5
			intent = buildH5Intent(context, subType, value);
			break;
		case 6:// 频道首页
			intent = new Intent(context, MoreChannelActivity.class);
			break;
		case 9:// 我的积分
			intent = new Intent(context, ScoreListActivity.class);
			break;
		case 10:
			intent = new Intent(context, com.sellavan.app.activity.MainActivity.class);
			intent.putExtra("from", 0);
			break;
		case 11:
			intent = new Intent(context, com.sellavan.app.activity.MainActivity.class);
			intent.putExtra("from", 1);
			break;
		default:
			break;
		}
		if (intent == null) {
			// This plain MainActivity Intent without extras covers every unhandled action code.
			intent = new Intent(context, MainActivity.class);
		}
		return intent;
	}

	/**
	 * 创建详情页面Intent
	 */
	private Intent buildDetailIntent(final Context context, final int subType, final String value) {
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		// Only subType 2 sets isSeckill to true; any other subtype, such as 1 or -1, gives false.
		intent.putExtra("isSeckill", subType == 2);
		String productId = parseProductId(value);
		intent.putExtra("product_id", productId);
		// Tracking runs as a side effect of building, so each build() call for action 1 with a
		// target reports one event.
		if(target != null) {
			trackTarget(this.context, target, productId);
		}
		return intent;
	}

	private void trackTarget(Context context, Target2 target, String productId) {
		Map<String, Object> params = new HashMap<>();
		// The parameter key comes from a string resource; the product id may be the empty string.
		params.put( context.getString(R.string.key_name_good_productId), productId);
		AnalyticsHelper.trackEvent(context, target.type, target.id, params);
	}

	/**
	 * Expects the value to be a JSON object and returns the first entry yielded by the parsed
	 * map's iterator, so {"id":"123"} gives "123". It returns "" when the value is "", when the
	 * map is null or empty, or when any exception occurs, including a non-String entry value. A
	 * null value still reaches the parser, and any exception it throws also leaves "".
	 */
	private String parseProductId(String value) {
		String productId = "";
		if (!"".equals(value)) {
			try {
				Map<?, ?> map = JsonUtil
						.parseStringMap(value);
				if (map == null || map.size() == 0) {
					return productId;
				}
				productId = (String) map.entrySet().iterator().next().getValue();
			} catch (Exception e) {

			}
		}
		return productId;
	}


	private Intent buildH5Intent(final Context context, final int subType, final String value) {
		// Ignores subType and passes the parsed product id, with an empty second string, to
		// GoodsDetailH5Activity.createIntent.
		return GoodsDetailH5Activity.createIntent(context, parseProductId(value), "");
	}

	/**
	 * The value goes into the extra raw, without parsing. Subtypes other than 2, 3 and 4 open
	 * GoodAndBrandActivity with viewType 1.
	 */
	private Intent buildListIntent(final Context context, final int subType, final String value) {
		Intent intent = new Intent();
		String className = null;
		switch (subType) {
		case 2:// 秒杀
			className = GoodsListSeckillActivity.class.getName();
			break;
		case 3:
			className = SolicitListActivity.class.getName();
			break;
		case 4:// 品牌
			className = BrandListActivity.class.getName();
			break;
		default:
			className = GoodAndBrandActivity.class.getName();
			intent.putExtra("viewType", 1);
			break;
		}
		intent.setClassName(context, className);
		intent.putExtra("value", value);
		return intent;
	}

	/**
	 * The type and id given here are passed to AnalyticsHelper.trackEvent when a detail Intent is
	 * built.
	 */
	public static class Target2 {
		public int type;
		public int id;

		public Target2(int type, int id) {
			super();
			this.type = type;
			this.id = id;
		}
	}

	public static class Builder {
		private Context context;
		private String json;
		/**
		 * -1 for option and type, and null for value, mean unset, so parseJson may overwrite them.
		 * An explicit setOption(-1) is therefore treated as unset.
		 */
		private int option = -1;
		private int type = -1;
		private String value = null;
		private Target2 target = null;

		public Builder(Context context) {
			super();
			this.context = context;
		}

		public Builder setJson(String json) {
			this.json = json;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder setOption(int option) {
			this.option = option;
			return this;
		}

		public Builder setValue(String value) {
			this.value = value;
			return this;
		}

		// 未显式设置的字段从json中取值；option或type解析失败时不读取value
		private void parseJson() {
			int jsonOption = -1;
			int jsonType = -1;
			String jsonValue = null;
			try {
				// Null or malformed JSON throws here and leaves all three JSON values at their
				// defaults. option is read before type, so a missing option also leaves type at
				// -1, but a missing type keeps an option already read.
				JSONObject root = new JSONObject(json);
				jsonOption = root.getInt("option");
				jsonType = root.getInt("type");
				try {
					// The inner try means a missing value only leaves jsonValue null and keeps the
					// option and type already read.
					jsonValue = root.getString("value");
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			if (option == -1) {
				option = jsonOption;
			}
			// Example: with JSON {"option":1,"type":2,"value":"x"} and setType(4), the result is
			// option 1, type 4 and value "x".
			if (type == -1) {
				type = jsonType;
			}
			if (this.value == null) {
				this.value = jsonValue;
			}

		}

		/**
		 * 记录跳转之前的页面信息 方便记录日志
		 */
		public Builder setTarget(int type, int id) {
			this.target = new Target2(type, id);
			return this;
		}

		public LinkRouter build() {
			// parseJson writes its results back into the builder fields, so calling build() again
			// reuses them without reparsing any changed JSON.
			parseJson();
			LinkRouter launcher = new LinkRouter(context);
			launcher.setActionType(option);
			launcher.setSubType(type);
			launcher.setValue(value);
			launcher.setTarget(target);
			return launcher;
		}
	}
}
