/*
 * The home-screen payload: a list of carousel slides, a block of summary counts and a list of push
 * messages. It has no setters or constructor, so every field is filled by reflection, and a key
 * absent from the source leaves its field null. The nested types are static, so they can be
 * created without an outer instance.
 */
package com.mirotec.business.model;

import java.util.List;

public class AppIndexInfo {
    private List<CarouselData> carousel_data;
    private CountData count_data;
    private List<AppIndexInfoPushMsg> push_msg;

    public List<CarouselData> getCarousel_data() {
        return carousel_data;
    }

    public CountData getCount_data() {
        return count_data;
    }

    public List<AppIndexInfoPushMsg> getPush_msg() {
        return push_msg;
    }

    /**
     * One carousel slide: an image, a link and a description, all kept as strings.
     */
    public static class CarouselData {
        private String img;
        private String url;
        private String description;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * The summary counts are held as strings, so a caller must parse them before doing any
     * arithmetic.
     */
    public static class CountData {
        private String week_push_num;
        private String get_customer_num;
        private String praise_num;

        public String getWeek_push_num() {
            return week_push_num;
        }

        public String getGet_customer_num() {
            return get_customer_num;
        }

        public String getPraise_num() {
            return praise_num;
        }
    }
}
