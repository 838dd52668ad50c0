/*
 * Gathers integer constants in one holder that cannot be instantiated. Fields with a literal
 * initializer are compile-time constants, and javac copies their values into any class that reads
 * them. The 42 blank finals are given their values once, in the static initializer, from the
 * matching R.id fields, and are read at run time after ViewIds is initialized. All fields are
 * final, so nothing can change them after class initialization.
 */
package unnamed;

public final class ViewIds {
    /**
     * Blank final: the language requires the static block below to assign it exactly once, or the
     * class does not compile. Its value is not a constant expression, so unlike the literal-valued
     * fields it cannot be used as a switch case label.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    /**
     * The literal initializer makes this a constant variable; each class that reads it keeps its
     * own copy of the number, so changing the value here requires recompiling those readers as
     * well.
     */
    public static final int action_bar_root = 2131361847;
    public static final int action_bar_spinner = 2131361848;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_context_bar;
    public static final int action_menu_divider = 2131361855;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131361857;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int activity_chooser_view_content = 2131361863;
    public static final int add = 2131361868;
    public static final int alertTitle;
    public static final int buttonPanel;
    public static final int checkbox = 2131361992;
    public static final int checked = 2131361993;
    public static final int content;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button = 2131362030;
    public static final int edit_query;
    public static final int expand_activities_button = 2131362081;
    public static final int expanded_menu = 2131362082;
    public static final int group_divider;
    public static final int home = 2131362124;
    public static final int icon = 2131362154;
    public static final int image = 2131362160;
    public static final int listMode = 2131362185;
    public static final int list_item = 2131362187;
    public static final int message;
    public static final int multiply = 2131362252;
    public static final int none = 2131362268;
    public static final int normal = 2131362269;
    public static final int off = 2131362274;
    public static final int on = 2131362275;
    public static final int parentPanel;
    public static final int progress_circular = 2131362301;
    public static final int progress_horizontal = 2131362302;
    public static final int radio = 2131362303;
    public static final int screen = 2131362325;
    public static final int scrollIndicatorDown;
    public static final int scrollIndicatorUp;
    public static final int scrollView;
    public static final int search_badge = 2131362332;
    public static final int search_bar = 2131362333;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_voice_btn;
    public static final int select_dialog_listview = 2131362342;
    public static final int shortcut;
    public static final int spacer;
    public static final int split_action_bar;
    public static final int src_atop = 2131362373;
    public static final int src_in = 2131362374;
    public static final int src_over = 2131362375;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131362392;
    public static final int textSpacerNoButtons;
    public static final int textSpacerNoTitle;
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_template;
    public static final int topPanel;
    public static final int unchecked = 2131362467;
    public static final int uniform = 2131362469;
    public static final int up = 2131362471;
    public static final int wrap_content = 2131362491;

    /**
     * The only constructor is private, so the class serves purely as a holder of static fields and
     * cannot be instantiated from outside.
     */
    private ViewIds() {
    }

    static {
        // Each line copies one R.id field into the blank final of the same name; for example,
        // spacer takes whatever R.id.spacer holds when ViewIds initializes. The assignments are
        // independent of each other, so their order has no meaning, and fields with literal
        // initializers are absent because they are already set.
        spacer = R.id.spacer;
        edit_query = R.id.edit_query;
        action_mode_bar_stub = R.id.action_mode_bar_stub;
        action_mode_close_button = R.id.action_mode_close_button;
        scrollView = R.id.scrollView;
        content = R.id.content;
        action_menu_presenter = R.id.action_menu_presenter;
        group_divider = R.id.group_divider;
        action_bar = R.id.action_bar;
        action_bar_container = R.id.action_bar_container;
        action_context_bar = R.id.action_context_bar;
        action_bar_activity_content = R.id.action_bar_activity_content;
        action_bar_title = R.id.action_bar_title;
        action_bar_subtitle = R.id.action_bar_subtitle;
        search_edit_frame = R.id.search_edit_frame;
        search_button = R.id.search_button;
        submit_area = R.id.submit_area;
        search_close_btn = R.id.search_close_btn;
        title_template = R.id.title_template;
        message = R.id.message;
        title = R.id.title;
        parentPanel = R.id.parentPanel;
        custom = R.id.custom;
        topPanel = R.id.topPanel;
        contentPanel = R.id.contentPanel;
        scrollIndicatorUp = R.id.scrollIndicatorUp;
        scrollIndicatorDown = R.id.scrollIndicatorDown;
        alertTitle = R.id.alertTitle;
        buttonPanel = R.id.buttonPanel;
        search_src_text = R.id.search_src_text;
        search_mag_icon = R.id.search_mag_icon;
        search_go_btn = R.id.search_go_btn;
        search_voice_btn = R.id.search_voice_btn;
        search_plate = R.id.search_plate;
        decor_content_parent = R.id.decor_content_parent;
        customPanel = R.id.customPanel;
        textSpacerNoTitle = R.id.textSpacerNoTitle;
        textSpacerNoButtons = R.id.textSpacerNoButtons;
        shortcut = R.id.shortcut;
        titleDividerNoCustom = R.id.titleDividerNoCustom;
        split_action_bar = R.id.split_action_bar;
        // Each blank final declared above has exactly one assignment in this block, so adding a
        // new blank field also means adding its line here.
        submenuarrow = R.id.submenuarrow;
    }
}
