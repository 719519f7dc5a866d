/*
 * Holds current weather conditions taken from the first live entry of a WeatherVo and maps the
 * weather text to an icon resource. Fields start as "" so an entity built from a VO without live
 * entries returns "" rather than null. getWeatherDrawableId compares the weather text against
 * fixed condition strings and falls back to R.mipmap.common_icon_tianqi_duoyun.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.telvalix.common.R;
import com.telvalix.common.android.api.protocol.WeatherVo;
import com.telvalix.common.utils.CollectionUtils;

public class Weather {
    /**
     * The "" defaults hold only until a setter runs; create passes the live entry's values
     * straight through, so a null from the VO replaces them.
     */
    private String weather = "";
    private String temperature = "";
    private String windDirection = "";
    private String windPower = "";
    private String humidity = "";

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * The fallback icon is returned for null or empty weather (TextUtils.isEmpty covers both) and
     * for any text not matched exactly.
     */
    public int getWeatherDrawableId() {
        int res = R.mipmap.common_icon_tianqi_duoyun;

        if (TextUtils.isEmpty(weather)) {
            return res;
        }

        // Matching is exact equals, so branch order does not matter, and text with extra spaces or
        // a combined description gets the default icon. The isEmpty check above keeps
        // weather.equals from being called on null.
        if (weather.equals("中雨")) {
            res = R.mipmap.common_icon_tianqi_zhong_yu;
        } else if (weather.equals("中雪")) {
            res = R.mipmap.common_icon_tianqi_zhong_xue;
        } else if (weather.equals("雨加雪")) {
            res = R.mipmap.common_icon_tianqi_yu_jia_xue;
        } else if (weather.equals("暴雨")) {
            res = R.mipmap.common_icon_tianqi_baoyu;
        } else if (weather.equals("阴天")) {
            res = R.mipmap.common_icon_tianqi_yin_tian;
        } else if (weather.equals("夜多云")) {
            res = R.mipmap.common_icon_tianqi_ye_duo_yun;
        }else if (weather.equals("夜晚")) {
            res = R.mipmap.common_icon_tianqi_ye;
        }else if (weather.equals("小雪")) {
            res = R.mipmap.common_icon_tianqi_xiaoxue;
        }else if (weather.equals("雾霾")) {
            res = R.mipmap.common_icon_tianqi_wumai;
        }else if (weather.equals("雪转晴")) {
            res = R.mipmap.common_icon_tianqi_xue_zhuan_qing;
        }else if (weather.equals("霜")) {
            res = R.mipmap.common_icon_tianqi_shuang;
        }else if (weather.equals("沙尘")) {
            res = R.mipmap.common_icon_tianqi_shachen;
        }else if (weather.equals("小雨转晴")) {
            res = R.mipmap.common_icon_tianqi_xiao_yu_zhuan_qing;
        }else if (weather.equals("晴")) {
            res = R.mipmap.common_icon_tianqi_qing;
        }else if (weather.equals("雷雨")) {
            res = R.mipmap.common_icon_tianqi_leiyu;
        }else if (weather.equals("小雨")) {
            res = R.mipmap.common_icon_tianqi_xiaoyu;
        }else if (weather.equals("多云")) {
            res = R.mipmap.common_icon_tianqi_duoyun;
        }else if (weather.equals("大雨")) {
            res = R.mipmap.common_icon_tianqi_dayu;
        }else if (weather.equals("大雪")) {
            res = R.mipmap.common_icon_tianqi_daxue;
        }else if (weather.equals("冰雹")) {
            res = R.mipmap.common_icon_tianqi_bingbao;
        }

        return res;
    }

    /**
     * Only element 0 of the live list is read, and later entries are ignored. When the list is
     * empty, the entity keeps its "" defaults. vo itself must be non-null.
     */
    public static Weather create(WeatherVo vo) {
        Weather entity = new Weather();
        if (CollectionUtils.isNotEmpty(vo.getLiveList())) {
            WeatherVo.Live live = vo.getLiveList().get(0);
            entity.setWeather(live.getWeather());
            entity.setTemperature(live.getTemperature());
            entity.setWindDirection(live.getWindDirection());
            entity.setWindPower(live.getWindPower());
            entity.setHumidity(live.getHumidity());
        }
        return entity;
    }

}
