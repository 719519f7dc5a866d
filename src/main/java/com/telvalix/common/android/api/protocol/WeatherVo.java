package com.telvalix.common.android.api.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the weather service (not wrapped in EntityResponse): status "1" on success and the
 * current weather of the city in lives.
 */
public class WeatherVo {
    private String status;
    /**
     * Binds the JSON key lives, so the field can be renamed as long as the annotation stays.
     */
    @SerializedName("lives")
    private List<Live> liveList;

    /**
     * The constant comes first, so a missing status gives false instead of throwing.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public List<Live> getLiveList() {
        return liveList;
    }

    /**
     * Current weather values of one city.
     */
    public static class Live {
        private String weather;
        private String temperature;
        private String humidity;
        /**
         * The reply's keys are all lowercase; these annotations map them onto camel-case fields.
         */
        @SerializedName("winddirection")
        private String windDirection;
        @SerializedName("windpower")
        private String windPower;

        public String getWeather() {
            return weather;
        }

        /**
         * Numeric values such as temperature and humidity arrive as text.
         */
        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindPower() {
            return windPower;
        }
    }
}
