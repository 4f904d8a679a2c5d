package com.ixrerio.donutprogress;

public final class R {

    public static final class attr {
        public static final int donut_background_color = 2130772254;
        public static final int donut_finished_color = 2130772246;
        public static final int donut_finished_stroke_width = 2130772247;
        public static final int donut_inner_bottom_text = 2130772255;
        public static final int donut_inner_bottom_text_color = 2130772257;
        public static final int donut_inner_bottom_text_size = 2130772256;
        public static final int donut_max = 2130772244;
        public static final int donut_prefix = 2130772250;
        public static final int donut_progress = 2130772242;
        public static final int donut_start_angle = 2130772243;
        public static final int donut_suffix = 2130772251;
        public static final int donut_text = 2130772249;
        public static final int donut_text_color = 2130772253;
        public static final int donut_text_size = 2130772252;
        public static final int donut_unfinished_color = 2130772245;
        public static final int donut_unfinished_stroke_width = 2130772248;
    }

    public static final class styleable {
        public static final int DonutProgress_donut_background_color = 12;
        public static final int DonutProgress_donut_finished_color = 4;
        public static final int DonutProgress_donut_finished_stroke_width = 5;
        public static final int DonutProgress_donut_inner_bottom_text = 13;
        public static final int DonutProgress_donut_inner_bottom_text_color = 15;
        public static final int DonutProgress_donut_inner_bottom_text_size = 14;
        public static final int DonutProgress_donut_max = 2;
        public static final int DonutProgress_donut_prefix = 8;
        public static final int DonutProgress_donut_progress = 0;
        public static final int DonutProgress_donut_start_angle = 1;
        public static final int DonutProgress_donut_suffix = 9;
        public static final int DonutProgress_donut_text = 7;
        public static final int DonutProgress_donut_text_color = 11;
        public static final int DonutProgress_donut_text_size = 10;
        public static final int DonutProgress_donut_unfinished_color = 3;
        public static final int DonutProgress_donut_unfinished_stroke_width = 6;
        public static final int[] DonutProgress = {R.attr.donut_progress, R.attr.donut_start_angle, R.attr.donut_max, R.attr.donut_unfinished_color, R.attr.donut_finished_color, R.attr.donut_finished_stroke_width, R.attr.donut_unfinished_stroke_width, R.attr.donut_text, R.attr.donut_prefix, R.attr.donut_suffix, R.attr.donut_text_size, R.attr.donut_text_color, R.attr.donut_background_color, R.attr.donut_inner_bottom_text, R.attr.donut_inner_bottom_text_size, R.attr.donut_inner_bottom_text_color};
    }
}
