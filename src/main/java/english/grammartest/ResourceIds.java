/*
 * Gives each view id used by the screens a named Java constant, copied from R.id when the class is
 * first used. The constants are grouped in the nested ViewIds holder, and neither class can be
 * instantiated. Every name matches its R.id field exactly, including tv_msg_explantion. A view
 * renamed in a layout has to be renamed here too, or this class stops compiling.
 */
package english.grammartest;

/**
 * The view ids that the screens read by name, each equal to its R.id.
 */
public final class ResourceIds {
    /**
     * One constant per view, in alphabetical order. Code reads an id as ResourceIds.ViewIds.name,
     * for example ResourceIds.ViewIds.tv_question.
     */
    public static final class ViewIds {
        public static final int adView = R.id.adView;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_next_question = R.id.btn_next_question;
        public static final int btn_translate = R.id.btn_translate;
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int edt_input = R.id.edt_input;
        public static final int group_2 = R.id.group_2;
        public static final int group_5 = R.id.group_5;
        public static final int ll_option_1 = R.id.ll_option_1;
        public static final int ll_option_2 = R.id.ll_option_2;
        public static final int ll_option_3 = R.id.ll_option_3;
        public static final int ll_option_4 = R.id.ll_option_4;
        public static final int myWebView = R.id.myWebView;
        /**
         * The push_ ids are ordered as strings, so push_10h to push_12h come before push_1h. A new
         * id should keep that order.
         */
        public static final int push_10h = R.id.push_10h;
        public static final int push_11h = R.id.push_11h;
        public static final int push_12h = R.id.push_12h;
        public static final int push_1h = R.id.push_1h;
        public static final int push_2h = R.id.push_2h;
        public static final int push_3h = R.id.push_3h;
        public static final int push_4h = R.id.push_4h;
        public static final int push_5h = R.id.push_5h;
        public static final int push_6h = R.id.push_6h;
        public static final int push_7h = R.id.push_7h;
        public static final int push_8h = R.id.push_8h;
        public static final int push_9h = R.id.push_9h;
        public static final int push_turnOff = R.id.push_turnOff;
        public static final int rcv_lesson = R.id.rcv_lesson;
        public static final int rcv_list_question = R.id.rcv_list_question;
        public static final int rcv_topics = R.id.rcv_topics;
        public static final int scroll_view = R.id.scroll_view;
        public static final int sound_disable = R.id.sound_disable;
        public static final int sound_enable = R.id.sound_enable;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int tv_choose_target = R.id.tv_choose_target;
        public static final int tv_msg_explantion = R.id.tv_msg_explantion;
        public static final int tv_option_1 = R.id.tv_option_1;
        public static final int tv_option_2 = R.id.tv_option_2;
        public static final int tv_option_3 = R.id.tv_option_3;
        public static final int tv_option_4 = R.id.tv_option_4;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_response_data = R.id.tv_response_data;
        public static final int tv_source_name = R.id.tv_source_name;
        public static final int tv_target_name = R.id.tv_target_name;
        public static final int tv_text_animation = R.id.tv_text_animation;

        /**
         * Private, so ViewIds only carries its constants.
         */
        private ViewIds() {
        }
    }

    /**
     * Private, so only the nested holder is used.
     */
    private ResourceIds() {
    }
}
