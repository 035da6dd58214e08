/*
 * Turns weather data into bitmaps for a title bar or navigation image. Each create method inflates
 * a small layout, fills in temperature, text and an icon tinted with a theme color, and captures
 * the view with ViewCaptureUtils.shotViewBitmap. loadWeatherIntoNav and loadWeatherByCity fetch
 * current weather on the io scheduler, pick a create method from AppConfig flags on the main
 * thread, then size the ImageView to a fixed height that keeps the bitmap's aspect ratio.
 * loadForecastIcon signs a request, turns the first type-2 forecast text into weather and
 * temperature, and hides the image when any step fails.
 */
package app.util2;

import io.reactivex.rxjava3.core.Observer;
import app.util.AppContextHolder;
import app.util.ColorParser;
import app.util.HashUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.HFWeatherParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherTCData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ViewCaptureUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import api.WeatherApiService;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 天气图标生成帮助类
 * 提供各种天气图标的动态生成功能
 */
public class WeatherIconHelper {

    /**
     * 创建天气图标Bitmap
     * 
     * @param view 上下文视图
     * @param now 当前天气
     * @return 天气图标Bitmap
     */
    public static Bitmap createIconBitmap(ImageView view, WeatherHFData.NowBean now) {
        // Delegates to createIconOnlyBitmap, so this output is tinted white rather than with the
        // theme color.
        return createIconOnlyBitmap(view, now);
    }


    /**
     * 创建带文字的天气图标
     * 用于显示“天气 + 温度”格式
     * 
     * @param v 视图
     * @param now 当前天气
     * @return 带文字的天气图标Bitmap
     */
    public static Bitmap createTextIconBitmap(View v, WeatherHFData.NowBean now) {
        int color = AppThemeInstance.getInstance().getThemeColor();
        // Inflated with a null parent, so the view is never shown on screen and exists only to be
        // captured at the end.
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether_aq, null);
        TextView temp = view.findViewById(R.id.tv_temperature);
        ImageView iv = view.findViewById(R.id.iv_weather);
        // One TextView holds both parts: the condition text, a space, then temp_format applied to
        // the temperature.
        temp.setText(now.getText() + " " + v.getContext().getString(R.string.temp_format, now.getTemp()));
        Drawable drawable = getWeatherIconDrawable(v.getContext(), now.getIcon());
        if (drawable != null) {
            // SRC_ATOP keeps the icon's alpha shape and replaces its colors with the theme color.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iv.setImageDrawable(drawable);
        }
        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * Maps an icon code to a drawable by resource name: "101" becomes "icon_101", and a hyphenated
     * code such as "a-b" becomes "icon_a_b" because Android resource names cannot hold hyphens. An
     * empty or null code returns null, and every caller checks for null and then leaves the
     * inflated image in place.
     */
    public static Drawable getWeatherIconDrawable(Context context, String now) {
        Drawable drawable = null;
        String id;
        if (!TextUtils.isEmpty(now)) {
            id = "icon_" + now;
            if (now.contains("-")) {
                id = id.replace("-", "_");
            }
            drawable = ColorParser.getDrawableByName(context, id);
        }
        return drawable;
    }

    /**
     * 创建带温度文字的天气图标
     * 用于显示天气状况文字 + 温度格式
     * 
     * @param v 视图
     * @param now 当前天气
     * @return 带温度文字的天气图标Bitmap
     */
    public static Bitmap createTempTextBitmap(ImageView v, WeatherHFData.NowBean now) {
        // Same as createTextIconBitmap but with the condition text and the temperature in two
        // separate TextViews.
        int color = AppThemeInstance.getInstance().getThemeColor();
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether_jxxw, null);
        TextView tempTxt = view.findViewById(R.id.tv_temp_txt);
        TextView temp = view.findViewById(R.id.tv_temperature);
        ImageView iv = view.findViewById(R.id.iv_weather);
        // The view-level filter tints whatever image is shown, so the inflated default is tinted
        // too when no drawable is found.
        iv.setColorFilter(color);
        temp.setText(v.getContext().getString(R.string.temp_format, now.getTemp()));
        tempTxt.setText(now.getText());

        Drawable drawable = getWeatherIconDrawable(v.getContext(), now.getIcon());
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iv.setImageDrawable(drawable);
        }

        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * 创建只有图标的天气视图
     * 用于显示纯天气图标
     * 
     * @param v 视图
     * @param now 当前天气
     * @return 只有图标的天气Bitmap
     */
    public static Bitmap createIconOnlyBitmap(ImageView v, WeatherHFData.NowBean now) {
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether_jxxw, null);
        ImageView iv = view.findViewById(R.id.iv_weather);
        // Forces white regardless of theme; a found drawable is set untinted and takes the white
        // view filter.
        iv.setColorFilter(Color.WHITE);
        Drawable drawable = getWeatherIconDrawable(v.getContext(), now.getIcon());
        if (drawable != null) {
            iv.setImageDrawable(drawable);
        }
        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * 创建仅温度文字的天气图标
     * 用于显示图标 + 温度格式
     * 
     * @param v 视图
     * @param now 当前天气
     * @return 仅温度的天气图标Bitmap
     */
    public static Bitmap createTempBitmap(View v, WeatherHFData.NowBean now) {
        // Uses the theme's text color rather than the theme color, for both the temperature and
        // the icon.
        int color = AppThemeInstance.getInstance().getTextColor();
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether, null);
        TextView temp = view.findViewById(R.id.tv_temperature);
        ImageView iv = view.findViewById(R.id.iv_weather);

        temp.setText(v.getContext().getString(R.string.temp_format, now.getTemp()));
        temp.setTextColor(color);
        if (AppConfig.isSmallTemperatureText()) {
            // The one-argument setTextSize works in sp, so this is 8sp.
            temp.setTextSize(8);
        }
        Drawable drawable = getWeatherIconDrawable(v.getContext(), now.getIcon());
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iv.setImageDrawable(drawable);
        }
        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * 创建天气预报图标
     * 用于显示天气现象和温度的组合图标
     * 
     * @param v 视图
     * @param weather 天气现象
     * @param temp 温度
     * @return 天气预报图标Bitmap
     */
    public static Bitmap createForecastBitmap(View v, String weather, String temp) {
        // Takes a weather phrase and a temperature string directly and picks a fixed drawable
        // through getWeatherIconRes, with no tint applied.
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether_xc, null);
        TextView textView = view.findViewById(R.id.tv_whether_temp);
        textView.setText(temp);
        ImageView iv = view.findViewById(R.id.iv_whether_icon);
        iv.setImageResource(getWeatherIconRes(weather));
        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * 获取别名的后缀
     * 
     * @param bean 频道信息
     * @return 别名后缀
     */
    public static String getAliasSuffix(ChannelBean bean) {
        // Returns the text after the last underscore: "news_local_12" gives "12", and an alias
        // with no underscore comes back whole.
        String alias = bean.getAlias();
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        // split drops trailing empty strings, so "abc_" gives "abc", while "_" alone gives an
        // empty array and so null.
        String[] aliasSplit = alias.split("_");
        if (aliasSplit != null && aliasSplit.length > 0) {
            alias = aliasSplit[aliasSplit.length - 1];
        } else {
            alias = null;
        }
        return alias;
    }

    /**
     * 根据天气文字获取对应的图标资源ID
     * 
     * @param weatherStr 天气文字描述
     * @return 对应的图标资源ID
     */
    public static int getWeatherIconRes(String weatherStr) {
        // Empty input and text that matches no keyword both fall back to w44.
        if (TextUtils.isEmpty(weatherStr)) {
            return R.drawable.w44;
        }
        // Snow is tested before rain, so "雨夹雪", which holds both characters, lands here; inside,
        // the more specific phrases are tested first.
        if (weatherStr.contains("雪")) {
            if (weatherStr.contains("雨夹雪")) {
                return R.drawable.w6;
            } else if (weatherStr.contains("暴雪")) {
                return R.drawable.w17;
            } else if (weatherStr.contains("大雪")) {
                return R.drawable.w16;
            } else if (weatherStr.contains("中雪")) {
                return R.drawable.w15;
            } else if (weatherStr.contains("小雪")) {
                return R.drawable.w14;
            } else if (weatherStr.contains("阵雪")) {
                return R.drawable.w13;
            } else {
                return R.drawable.w15;
            }
        } else if (weatherStr.contains("雨")) {
            // Order decides overlaps: "雷阵雨" returns w4 before "阵雨" can give w3, and "大暴雨" contains
            // "暴雨" and returns w10 before "大雨" is tested.
            if (weatherStr.contains("雷阵雨") || weatherStr.contains("雷雨")) {
                return R.drawable.w4;
            } else if (weatherStr.contains("暴雨")) {
                return R.drawable.w10;
            } else if (weatherStr.contains("大雨")) {
                return R.drawable.w9;
            } else if (weatherStr.contains("中雨")) {
                return R.drawable.w8;
            } else if (weatherStr.contains("小雨")) {
                return R.drawable.w7;
            } else if (weatherStr.contains("阵雨")) {
                return R.drawable.w3;
            } else if (weatherStr.contains("冻雨")) {
                return R.drawable.w19;
            } else {
                // Rain with none of the listed keywords gets w8, the same icon as moderate rain.
                return R.drawable.w8;
            }
        } else if (weatherStr.contains("雾")) {
            // From here on the first keyword in the chain wins, for example "晴转雾" gives w18.
            return R.drawable.w18;
        } else if (weatherStr.contains("沙尘暴")) {
            return R.drawable.w20;
        } else if (weatherStr.contains("浮尘") || weatherStr.contains("尘卷风")) {
            return R.drawable.w29;
        } else if (weatherStr.contains("阴")) {
            // Overcast is tested before cloudy and cloudy before clear: "多云转晴" gives w1, and "晴转阴"
            // gives w2.
            return R.drawable.w2;
        } else if (weatherStr.contains("多云")) {
            return R.drawable.w1;
        } else if (weatherStr.contains("晴")) {
            return R.drawable.w0;
        } else {
            return R.drawable.w44;
        }
    }

    /**
     * 创建带标题的天气图标
     * 用于在天气图标中显示标题
     * 
     * @param v 视图
     * @param now 当前天气
     * @return 带标题的天气图标Bitmap
     */
    public static Bitmap createTitleBitmap(View v, WeatherHFData.NowBean now) {
        // Title, temperature and icon all share the theme color.
        int color = AppThemeInstance.getInstance().getThemeColor();
        View view = AppContextHolder.getActivity(v)
                .getLayoutInflater()
                .inflate(R.layout.layout_title_bar_whether_yw, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView temp = view.findViewById(R.id.tv_temperature);
        ImageView iv = view.findViewById(R.id.iv_weather);

        // 根据不同配置设置标题文字
        if (AppConfig.isFirstRegionTitle()) {
            title.setText(v.getContext().getString(R.string.san_men));
        } else if (AppConfig.isSecondRegionTitle()) {
            title.setText(v.getContext().getString(R.string.yi_wu));
        } else if (AppConfig.isThirdRegionTitle()) {
            title.setText(v.getContext().getString(R.string.song_jiang));
        } else if (AppConfig.isFourthRegionTitle()) {
            title.setText(v.getContext().getString(R.string.eerduosi));
        } else if (AppConfig.isFifthRegionTitle()) {
            title.setText(v.getContext().getString(R.string.fu_nan));
        } else if (AppConfig.isAppNameTitle()) {
            title.setText(v.getContext().getString(R.string.app_name));
        }

        // When no region or app-name flag is true, the title keeps the layout's own text and only
        // gets the color.
        title.setTextColor(color);
        temp.setText(v.getContext().getString(R.string.temp_format, now.getTemp()));
        temp.setTextColor(color);

        Drawable drawable = getWeatherIconDrawable(v.getContext(), now.getIcon());
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iv.setImageDrawable(drawable);
        }

        return ViewCaptureUtils.shotViewBitmap(view);
    }

    /**
     * 在导航列表中加载天气图标
     * 
     * @param view 图片视图
     * @param navListBean 导航配置
     */
    public static void loadWeatherIntoNav(ImageView view, final NavListBean navListBean) {
        // With no configured location, no request is made and the view keeps its current
        // visibility.
        if (TextUtils.isEmpty(AppFeatureConfig.getWeatherLocation())) {
            return;
        }

        // The request runs on the io scheduler and the callbacks come on the main thread, so the
        // view changes below happen on the UI thread.
        RetrofitManager.getInstance().create(WeatherApiService.class)
                .getHfWeather(new HFWeatherParam(AppFeatureConfig.getWeatherLocation()).getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅就不用管了
                    }

                    @Override
                    public void onNext(WeatherHFData weatherData) {
                        if (weatherData == null) return;
                        
                        view.setVisibility(View.VISIBLE);
                        if (navListBean != null) {
                            // Overwrites the nav entry's name with the response's fxLink value.
                            navListBean.setName(weatherData.getFxLink());
                        }
                        
                        final WeatherHFData.NowBean now = weatherData.getNow();
                        if (now != null) {
                            // The title variant wins when any region or app-name title flag is
                            // set; otherwise icon-only, then temp-text, then icon plus
                            // temperature. Unlike loadWeatherByCity, this chain has no text-icon
                            // case.
                            Bitmap mTemperatureBitmap;
                            
                            // 根据不同配置使用不同的图标
                            if (AppConfig.isSecondRegionTitle() || AppConfig.isThirdRegionTitle() || AppConfig.isFifthRegionTitle()
                                    || AppConfig.isFirstRegionTitle() || AppConfig.isAppNameTitle()) {
                                mTemperatureBitmap = createTitleBitmap(view, now);
                            } else if (AppConfig.isIconOnlyWeather()) {
                                mTemperatureBitmap = createIconBitmap(view, now);
                            } else if (AppConfig.isTempTextWeather()) {
                                mTemperatureBitmap = createTempTextBitmap(view, now);
                            } else {
                                mTemperatureBitmap = createTempBitmap(view, now);
                            }
                            
                            int h;
                            // Icon-only bitmaps are shown 24dp tall, all others 36dp.
                            if (AppConfig.isIconOnlyWeather()) {
                                h = SizeUtils.dp2px(24);
                            } else {
                                h = SizeUtils.dp2px(36);
                            }
                            // Keeps the aspect ratio at the chosen height: a 300x120 bitmap with h
                            // = 108px (36dp at density 3) gives 300 * 108 / 120 = 270px.
                            // Multiplying before dividing keeps integer precision. The view must
                            // already have layout params.
                            int w = mTemperatureBitmap.getWidth() * h / mTemperatureBitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.width = w;
                            layoutParams.height = h;
                            view.setLayoutParams(layoutParams);
                            view.setImageBitmap(mTemperatureBitmap);
                            // 无障碍, 添加图片内容的描述
                            view.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure hides the image entirely.
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据城市名称加载天气图标
     * 
     * @param view 图片视图
     * @param cityName 城市名称
     */
    public static void loadWeatherByCity(ImageView view, final String cityName) {
        // Same flow as loadWeatherIntoNav, except the location comes from the argument and is not
        // checked for emptiness, no nav entry is updated, the text-icon variant is offered, and
        // every variant is scaled to 36dp.
        RetrofitManager.getInstance().create(WeatherApiService.class)
                .getHfWeather(new HFWeatherParam(cityName).getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅就不用管了
                    }

                    @Override
                    public void onNext(WeatherHFData weatherData) {
                        if (weatherData == null) return;
                        
                        view.setVisibility(View.VISIBLE);
                        final WeatherHFData.NowBean now = weatherData.getNow();
                        
                        if (now != null) {
                            Bitmap mTemperatureBitmap;
                            
                            if (AppConfig.isSecondRegionTitle() || AppConfig.isThirdRegionTitle() || AppConfig.isFifthRegionTitle()
                                    || AppConfig.isFirstRegionTitle() || AppConfig.isAppNameTitle()) {
                                mTemperatureBitmap = createTitleBitmap(view, now);
                            } else if (AppConfig.isIconOnlyWeather()) {
                                mTemperatureBitmap = createIconBitmap(view, now);
                            } else if (AppConfig.isTempTextWeather()) {
                                mTemperatureBitmap = createTempTextBitmap(view, now);
                            } else if (AppConfig.isTextIconWeather()) {
                                mTemperatureBitmap = createTextIconBitmap(view, now);
                            } else {
                                mTemperatureBitmap = createTempBitmap(view, now);
                            }
                            
                            int h = SizeUtils.dp2px(36);
                            int w = mTemperatureBitmap.getWidth() * h / mTemperatureBitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.width = w;
                            layoutParams.height = h;
                            view.setLayoutParams(layoutParams);
                            view.setImageBitmap(mTemperatureBitmap);
                            // 无障碍, 添加图片内容的描述
                            view.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 加载天气预报图标
     * @param img 图片视图
     */
    public static void loadForecastIcon(final ImageView img) {
        // Gated on the configured location being set, though the request below sends its own area
        // code.
        if (TextUtils.isEmpty(AppFeatureConfig.getWeatherLocation())) {
            return;
        }

        // The signature is added to this same map only after signing, so it is not part of the
        // signed text.
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");//appkey
        params.put("areacode", "58555");//地区编码
        params.put("datatype", "fcst");//数据类型
        // Formatted with the device's default time zone and locale.
        params.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));//时间戳
        //签名规则:signature=签名（参数名按字典顺序拼接+私有密钥）
        List<String> list = new ArrayList<>(params.keySet());
        // Sorting gives the fixed order appkey, areacode, datatype, timestamp, so the string reads
        // appkey=…&areacode=…&datatype=…&timestamp=….
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : list) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // Drops the final "&"; the map always has entries here, so lastIndexOf finds one.
        String result = sb.substring(0, sb.lastIndexOf("&"));

        String sign = "YOUR_SIGN_SECRET";//私有密钥
        // The secret is appended straight after the last value, with no separator, before hashing.
        result = result + sign;
        String signature = HashUtils.hash(result);//签名算法

        params.put("signature", signature);

        RetrofitManager.getInstance().create(WeatherApiService.class)
                .getTcWeather(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherTCData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherTCData forecastTcData) {
                        // A nonzero code skips parsing and falls through to hide the image.
                        if (forecastTcData.getCode() == 0) {
                            // 只处理第一条类型为2的预报
                            for (WeatherTCData.DataDTO temp : forecastTcData.getData()) {
                                if (temp.getFcst_type() == 2) {
                                    String fcst_text = temp.getFcst_text();
                                    if (!TextUtils.isEmpty(fcst_text)) {
                                        try {
                                            // Example: "多云，20～28；…" keeps the part before the
                                            // first full-width semicolon, "多云，20～28"; the last
                                            // full-width comma splits it into weather "多云" and
                                            // temperature "20～28", which becomes "20/28".
                                            fcst_text = fcst_text.split("；")[0];
                                            int i = fcst_text.lastIndexOf("，");
                                            String td = fcst_text.substring(i + 1);
                                            td = td.replace("～", "/");
                                            // With no full-width comma, i is -1 and substring(0,
                                            // -1) throws, which the catch below turns into hiding
                                            // the image.
                                            String weather = fcst_text.substring(0, i);
                                            Bitmap mTemperatureBitmap = createForecastBitmap(img, weather, td);
                                            int h = SizeUtils.dp2px(36);
                                            int w = mTemperatureBitmap.getWidth() * h / mTemperatureBitmap.getHeight();
                                            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                                            layoutParams.width = w;
                                            layoutParams.height = h;
                                            img.setLayoutParams(layoutParams);
                                            img.setImageBitmap(mTemperatureBitmap);
                                            // Returning skips the hide at the end; every other
                                            // path, including a parse failure, reaches the hide.
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Only the first type-2 entry is tried, even when its text is
                                    // empty or fails to parse.
                                    break;
                                }
                            }
                        }
                        // Reached on a nonzero code, with no type-2 entry, or when that entry
                        // could not be shown.
                        img.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also hides the image.
                        img.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
