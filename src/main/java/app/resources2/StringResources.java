/*
 * Holds a flat table of named integer handles, one public static int per entry, with no methods
 * and no behavior of its own. Callers read a handle by qualified name, such as
 * StringResources.cancel, and the class does nothing further with the numbers. The fields are
 * shared static state: they are assigned in declaration order when the class is initialized. Since
 * none is final, a later assignment anywhere changes the one copy that all readers of that field
 * see. Names run in ASCII order and the numbers rise strictly with them, so no two fields hold the
 * same value.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new, and since every member is static no
 * instance is needed; each field is read through the class name. Reading any field first triggers
 * class initialization, because non-final static fields are not constant variables, so all 489
 * assignments below run together before the first value is returned.
 */
public abstract class StringResources {
    /**
     * Off, with a capital O, and off further down (2131952128) are two separate fields, since Java
     * names are case-sensitive. Their values differ by 2131952128 - 2131951616 = 512, so picking
     * the wrong spelling compiles and silently yields a different handle. Off sits first because
     * uppercase letters sort before lowercase ones in ASCII.
     */
    public static int Off = 2131951616;
    /**
     * The numbers are not consecutive: this field follows Off at 2131951644, a step of 28, and the
     * steps keep varying further on. Code cannot reliably derive one handle by adding an offset to
     * another, so each field has to be read by its own name.
     */
    public static int accessibility_disclosure_indicator = 2131951644;
    /**
     * None of these fields is final, so none is a compile-time constant. A switch statement cannot
     * use StringResources.account as a case label, and each use reads the field at run time
     * instead of having the number copied into the calling code.
     */
    public static int account = 2131951645;
    /**
     * Reassigning a field is allowed because none is final, and it changes the handle for every
     * later reader of that one static slot; nothing in this class restores the declared value.
     */
    public static int account_deleted = 2131951646;
    public static int acknowledgements = 2131951647;
    /**
     * Another skipped value: acknowledgements holds 2131951647 and this field 2131951649, a step
     * of 2.
     */
    public static int active_subscriptions = 2131951649;
    public static int add_decks_section_header = 2131951650;
    public static int add_more_decks = 2131951651;
    public static int add_new_deck = 2131951652;
    public static int add_new_person_profile = 2131951653;
    public static int add_new_spread = 2131951654;
    public static int add_to_favourites = 2131951655;
    public static int addendum_usage_explanation = 2131951656;
    /**
     * The long identifier is only a field name. It describes text, not a check, and nothing in
     * this class limits spreads or significators; the field is a plain int like the rest.
     */
    public static int adding_a_significator_will_limit_this_spread_to_a_specific_type_of_cartomancy_system_select_one_from_the_list_type_all_not_available = 2131951657;
    public static int advertising_sponsorship = 2131951658;
    public static int ai_analysis_of_tarot_trends = 2131951659;
    /**
     * The four ai_finish_reason_ fields sit together and hold the consecutive values 2131951660
     * through 2131951663. The class gives no mapping from any other value to them, so callers pick
     * the field by name.
     */
    public static int ai_finish_reason_filter_user_message = 2131951660;
    public static int ai_finish_reason_func_call_user_message = 2131951661;
    public static int ai_finish_reason_too_long_user_message = 2131951662;
    public static int ai_finish_reason_unknown_finish_reason_user_message = 2131951663;
    public static int ai_has_written_you_a_month_retro_reading = 2131951664;
    public static int ai_has_written_you_a_retro_year_reading = 2131951665;
    public static int ai_reading = 2131951666;
    public static int ai_reading_rating_popup_title = 2131951667;
    public static int ai_readings = 2131951668;
    public static int ai_retrospective_reading = 2131951669;
    public static int ai_retrospective_readings = 2131951670;
    public static int ai_subscriber_ask_retro_readings_yes_no = 2131951671;
    public static int all = 2131951672;
    public static int all_spreads_deleted = 2131951673;
    public static int all_spreads_of_type_deleted = 2131951674;
    public static int all_time = 2131951675;
    /**
     * app_info follows all_time (2131951675) at 2131951677, a step of 2, one of many places where
     * the sequence skips a value.
     */
    public static int app_info = 2131951677;
    public static int app_name = 2131951678;
    public static int app_settings_help_support = 2131951679;
    public static int are_you_sure_you_want_to_delete_this_deck = 2131951681;
    public static int are_you_sure_you_want_to_delete_this_profile = 2131951682;
    public static int are_you_sure_you_want_to_discard_this_spread = 2131951683;
    public static int artist_website = 2131951684;
    public static int astro_section_title = 2131951685;
    public static int attachment_summary_off = 2131951686;
    public static int attachment_summary_on = 2131951687;
    public static int attachment_title = 2131951688;
    public static int auto_delete_forecasts_description = 2131951689;
    public static int auto_delete_old_forecasts = 2131951690;
    public static int avatar_image_use_description = 2131951691;
    public static int back_1_day_button = 2131951692;
    public static int back_name = 2131951693;
    public static int begin_spread_reading = 2131951694;
    public static int birth_date_numerology = 2131951695;
    public static int birth_date_required = 2131951696;
    public static int birthdate_and_full_name_are_required = 2131951697;
    public static int black = 2131951698;
    /**
     * bulk_image_upload jumps to 2131951705 from black at 2131951698, a step of 7.
     */
    public static int bulk_image_upload = 2131951705;
    public static int bulk_image_upload_info = 2131951706;
    public static int camera_photos_files = 2131951714;
    public static int cancel = 2131951715;
    public static int card_and_guides = 2131951716;
    public static int card_image_only = 2131951717;
    public static int card_labels = 2131951718;
    public static int card_numerology_view_title = 2131951719;
    public static int card_options = 2131951720;
    public static int card_reversals = 2131951721;
    public static int card_reversals_description = 2131951722;
    public static int card_shadow_effect = 2131951723;
    public static int card_shadow_effect_description = 2131951724;
    public static int cartomancy = 2131951725;
    public static int cartomancy_library = 2131951726;
    public static int cartomancy_settings = 2131951727;
    public static int cartomancy_spreads = 2131951728;
    public static int cartomancy_type = 2131951729;
    public static int change_cloth_image = 2131951730;
    public static int change_deck = 2131951731;
    public static int changes_not_applied = 2131951732;
    public static int check_the_email_address_you_have_entered = 2131951736;
    public static int check_your_email_username_or_password = 2131951737;
    public static int check_your_play_account_billing = 2131951738;
    public static int choose_a_font_color_for_your_table_cloth = 2131951739;
    public static int choose_a_password = 2131951740;
    public static int choose_an_email_client = 2131951741;
    public static int choose_an_option_that_better_suits_your_usage_needs = 2131951742;
    public static int choose_cartomancy = 2131951743;
    public static int close = 2131951745;
    public static int cloth_color_editor = 2131951746;
    /**
     * Despite its name, this field holds only an int handle, 2131951747, the same kind of value as
     * every other field here; nothing in the class treats it differently.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951747;
    /**
     * complete jumps to 2131951766 from 2131951747 above, a step of 19. Because of jumps like
     * this, a range check such as first <= id <= last does not prove that an id names a field in
     * this class.
     */
    public static int complete = 2131951766;
    public static int confirm_password = 2131951767;
    public static int create_account = 2131951770;
    public static int create_and_edit = 2131951771;
    public static int create_and_edit_decks = 2131951772;
    public static int create_user_account_or_login = 2131951773;
    public static int date_of_forecast_defaults_to_today = 2131951774;
    public static int deck_box_cover = 2131951775;
    public static int deck_box_cover_image = 2131951776;
    public static int deck_collection = 2131951777;
    public static int deck_collection_manager = 2131951778;
    public static int deck_creator = 2131951779;
    public static int deck_creator_editor = 2131951780;
    public static int deck_creator_pro_subscription_notice = 2131951781;
    public static int deck_directory_is_not_available = 2131951782;
    public static int deck_downloaded_unpacking = 2131951783;
    public static int deck_editor = 2131951784;
    public static int deck_name = 2131951785;
    public static int deck_selected = 2131951786;
    public static int deck_selected_cover_image = 2131951787;
    public static int deck_settings_amp_info = 2131951788;
    public static int deck_shop = 2131951789;
    public static int deck_store_unable_to_acquire_deck_try_again_later_error = 2131951790;
    public static int deck_suits = 2131951791;
    public static int deck_table_cloths = 2131951792;
    public static int deck_video = 2131951793;
    public static int decks = 2131951794;
    public static int default_deck_cant_be_deleted = 2131951795;
    /**
     * Like the other id-like names nearby, default_web_client_id is an int handle, not the
     * identifier text itself.
     */
    public static int default_web_client_id = 2131951796;
    public static int delete_account = 2131951798;
    public static int delete_account_warning = 2131951799;
    public static int delete_all_saved_spreads = 2131951800;
    public static int delete_all_saved_spreads_confirm = 2131951801;
    public static int delete_all_saved_spreads_of_type = 2131951802;
    public static int delete_all_saved_spreads_of_type_confirm = 2131951803;
    public static int delete_card = 2131951804;
    public static int delete_deck = 2131951805;
    public static int delete_label = 2131951806;
    public static int delete_spread = 2131951807;
    public static int deletion_error = 2131951808;
    public static int description = 2131951809;
    public static int developer_intro_support_message = 2131951811;
    public static int display_question = 2131951812;
    public static int display_question_over_saved_spread = 2131951813;
    public static int display_question_over_saved_spread_description = 2131951814;
    public static int draw_cards = 2131951815;
    public static int dummy_button = 2131951816;
    public static int dummy_content = 2131951817;
    public static int edit_account = 2131951818;
    public static int edit_add_label = 2131951819;
    public static int edit_addendum = 2131951820;
    public static int edit_card = 2131951821;
    public static int edit_cloth_color = 2131951822;
    public static int edit_font_color = 2131951823;
    public static int edit_label = 2131951824;
    public static int edit_notes = 2131951825;
    public static int edit_question = 2131951826;
    public static int edit_your_name = 2131951827;
    public static int edit_your_spread_name = 2131951828;
    public static int email_address = 2131951829;
    public static int embrace_our_motto_with_ai_retro_readings = 2131951830;
    /**
     * The 10-to-22 range appears only in the field name. This class stores no bounds and checks no
     * input.
     */
    public static int enter_a_point_size_from_10_to_22_is_recommended = 2131951831;
    public static int enter_date_of_birth = 2131951832;
    public static int enter_day_card_is_for = 2131951833;
    public static int enter_password_again = 2131951834;
    public static int enter_valid_email_address = 2131951835;
    public static int enter_your_birthdate = 2131951836;
    public static int enter_your_deck_s_name = 2131951837;
    public static int enter_your_first_name = 2131951838;
    public static int enter_your_full_name = 2131951839;
    public static int enter_your_last_name = 2131951840;
    public static int enter_your_notes_here = 2131951841;
    public static int enter_your_password_again_twice_they_do_not_match = 2131951842;
    public static int enter_your_question_here = 2131951843;
    public static int error_contacting_service_try_again_in_a_few_minutes = 2131951846;
    public static int essence = 2131951853;
    public static int essence_explained = 2131951854;
    public static int essence_start_year = 2131951855;
    public static int essence_start_year_description = 2131951856;
    public static int every_6_months = 2131951857;
    public static int example_ai_reading = 2131951858;
    public static int expression = 2131951861;
    public static int expression_all_letters = 2131951862;
    public static int facebook_page = 2131951865;
    public static int failed_to_contact_server_please_try_again_in_a_minute = 2131951866;
    public static int failed_to_read_file = 2131951867;
    public static int faqs = 2131951871;
    public static int fav_spreads_welcome = 2131951873;
    public static int file_type_was_unrecognised_and_not_imported = 2131951874;
    public static int firebase_database_url = 2131951875;
    public static int first = 2131951876;
    public static int first_life_challenge = 2131951877;
    public static int first_name = 2131951878;
    public static int first_quarter = 2131951879;
    public static int forecast = 2131951880;
    /**
     * forecastGuideFormatConfigDescription is camelCase, yet it sits between forecast and
     * forecast_date. After the shared prefix forecast, uppercase G (code 71) sorts before
     * underscore (code 95), so both the ASCII order and the rising values (2131951880, 2131951881,
     * 2131951882) still hold.
     */
    public static int forecastGuideFormatConfigDescription = 2131951881;
    public static int forecast_date = 2131951882;
    public static int forecast_deck = 2131951883;
    public static int forecast_deck_default_option = 2131951884;
    public static int forecast_num_day = 2131951885;
    public static int forecast_num_month = 2131951886;
    public static int forecast_numerology = 2131951887;
    public static int forward_1_day_button = 2131951888;
    public static int free = 2131951889;
    public static int free_install_now = 2131951890;
    public static int free_reading_try_it = 2131951891;
    public static int friends_family = 2131951892;
    public static int from_another_deck = 2131951893;
    public static int full_moon = 2131951894;
    public static int full_screen_image = 2131951895;
    /**
     * gcm_defaultSenderId and the fields below through google_storage_bucket are ints like the
     * rest. The class does not separate configuration-style names from user-facing text, so all
     * are read the same way.
     */
    public static int gcm_defaultSenderId = 2131951896;
    public static int give_your_card_back_a_name = 2131951897;
    public static int give_your_spread_a_name = 2131951898;
    public static int give_your_table_cloth_a_unique_name_to_identify_it = 2131951899;
    public static int google_api_key = 2131951900;
    public static int google_app_id = 2131951901;
    public static int google_crash_reporting_api_key = 2131951902;
    public static int google_play_store_is_not_available = 2131951903;
    public static int google_storage_bucket = 2131951904;
    public static int grant_the_necessary_file_permissions_and_try_again = 2131951905;
    public static int guice_section_header_title = 2131951906;
    public static int guide_section_header = 2131951907;
    public static int header_title_personal_details = 2131951908;
    public static int hello_blank_fragment = 2131951909;
    public static int help_support = 2131951910;
    public static int image_source = 2131951914;
    public static int images_are_being_uploaded = 2131951915;
    public static int import_from_other_deck = 2131951916;
    public static int incomplete = 2131951917;
    public static int inner_dreams = 2131951918;
    public static int inner_dreams_consonants = 2131951919;
    public static int install_failed = 2131951920;
    public static int install_purchase = 2131951921;
    public static int installation_successful = 2131951922;
    public static int installed_decks = 2131951923;
    public static int introduction_to_runes = 2131951924;
    public static int invalid_email = 2131951925;
    public static int invalid_selection = 2131951926;
    /**
     * The singular karmic_lesson_section_header (2131951928) and the plural
     * karmic_lessons_section_header (2131951929) are distinct fields, one value apart, so a
     * one-letter slip in the name selects the other handle without any compile error.
     */
    public static int karmic_lesson_section_header = 2131951928;
    public static int karmic_lessons_section_header = 2131951929;
    public static int kipper_explained = 2131951930;
    public static int kipper_library = 2131951931;
    public static int kipper_saved_spreads = 2131951932;
    public static int kipper_settings = 2131951933;
    public static int kipper_spreads = 2131951934;
    public static int known_bugs_feature_requests = 2131951935;
    public static int labels_font_size = 2131951936;
    public static int large_text = 2131951937;
    public static int last_name = 2131951938;
    public static int launch_splash_screen = 2131951939;
    public static int legal = 2131951940;
    public static int lenormand_explained = 2131951941;
    public static int lenormand_library = 2131951942;
    public static int lenormand_saved_spreads = 2131951943;
    public static int lenormand_settings = 2131951944;
    public static int lenormand_spreads = 2131951945;
    public static int library = 2131951946;
    /**
     * life_challenge_of starts at 2131951958, 12 above library (2131951946).
     */
    public static int life_challenge_of = 2131951958;
    public static int life_cycle_of = 2131951959;
    public static int life_cycles_and_destiny = 2131951960;
    public static int life_cycles_header = 2131951961;
    public static int life_cycles_menu_title = 2131951962;
    public static int life_path_and_destiny_header = 2131951963;
    public static int life_path_of = 2131951964;
    public static int lifes_challenges_header = 2131951965;
    public static int lifes_pinnacles_header = 2131951966;
    public static int loading = 2131951967;
    public static int login = 2131951968;
    public static int login_exception_user_message = 2131951969;
    public static int login_failed = 2131951970;
    public static int login_successful = 2131951971;
    public static int lower_card = 2131951972;
    public static int lunar_month = 2131951973;
    /**
     * make_significator resumes at 2131951990, 17 above lunar_month (2131951973).
     */
    public static int make_significator = 2131951990;
    public static int master_letters = 2131951991;
    public static int master_letters_description = 2131951992;
    /**
     * max_saved_spread_reached is 2131952015, 23 above master_letters_description (2131951992).
     */
    public static int max_saved_spread_reached = 2131952015;
    public static int max_saved_spreads_pre_warning = 2131952016;
    public static int messages_header = 2131952017;
    public static int monthly = 2131952018;
    /**
     * name opens at 2131952081, 63 above monthly (2131952018). That is the widest step between
     * neighbouring fields in the class.
     */
    public static int name = 2131952081;
    public static int name_analysis = 2131952082;
    public static int name_analysis_menu_title = 2131952083;
    public static int name_and_birthdate_numerology = 2131952084;
    public static int name_numerology = 2131952085;
    public static int name_required = 2131952086;
    public static int name_spread = 2131952087;
    public static int name_table_cloth = 2131952088;
    /**
     * The nav_drawer_ group starts at 2131952094, 6 above name_table_cloth (2131952088).
     */
    public static int nav_drawer_header_forecasting = 2131952094;
    public static int nav_drawer_header_numerology = 2131952095;
    public static int nav_drawer_header_settings = 2131952096;
    public static int nav_drawer_header_title_kipper = 2131952097;
    public static int nav_drawer_header_title_lenormand = 2131952098;
    public static int nav_drawer_header_title_oracle = 2131952099;
    public static int nav_drawer_header_title_runes = 2131952100;
    public static int nav_drawer_header_title_tarot = 2131952101;
    public static int nav_drawer_section_friends_family_header = 2131952102;
    public static int nav_drawer_section_profile_editor_header = 2131952103;
    public static int nav_drawer_section_user_profile_header = 2131952104;
    public static int navigation_drawer_close = 2131952105;
    public static int navigation_drawer_open = 2131952106;
    public static int new_ai_reading = 2131952107;
    public static int new_moon = 2131952108;
    public static int new_unread_reading = 2131952109;
    public static int next = 2131952110;
    public static int no = 2131952111;
    public static int no_card_found = 2131952112;
    public static int no_email_app_found = 2131952113;
    public static int no_internet_error = 2131952114;
    public static int no_subscriptions_found = 2131952115;
    public static int no_web_browser_found = 2131952116;
    public static int numerology = 2131952121;
    public static int numerology_for = 2131952122;
    public static int numerology_intro = 2131952123;
    public static int numerology_name_settings_info = 2131952124;
    public static int numerology_pro_profiles_explanation = 2131952125;
    public static int numerology_settings = 2131952126;
    public static int numerology_spread_question_week_of = 2131952127;
    /**
     * Lowercase off sorts after numerology_spread_question_week_of because o follows n, and its
     * value rises from 2131952127 by exactly one. It is unrelated to the capitalised Off despite
     * the matching letters.
     */
    public static int off = 2131952128;
    /**
     * ok is 2131952137, a step of 9 after off.
     */
    public static int ok = 2131952137;
    public static int oldest_spread_deleted = 2131952138;
    public static int on = 2131952139;
    public static int one_time_prompt_for_daily_forecast_notifications = 2131952140;
    public static int one_time_prompt_for_forecast_popup = 2131952141;
    public static int onwards = 2131952142;
    public static int open_support_case = 2131952143;
    public static int oracle_library = 2131952144;
    public static int oracle_saved_spreads = 2131952145;
    public static int oracle_settings = 2131952146;
    public static int oracle_spreads = 2131952147;
    public static int our_apps = 2131952148;
    public static int password = 2131952149;
    public static int password_mismatch = 2131952150;
    public static int password_required = 2131952151;
    public static int period = 2131952157;
    public static int personal_day = 2131952159;
    public static int personal_month = 2131952160;
    public static int personal_year = 2131952161;
    public static int pick_a_format_for_your_daily_forecast_guide = 2131952162;
    public static int pinnacle_of = 2131952163;
    public static int play_store = 2131952164;
    public static int play_store_billing_required = 2131952165;
    public static int play_store_purchasing_unavailable = 2131952166;
    public static int please_choose_a_suitable_secure_password = 2131952167;
    public static int please_enter_your_first_name = 2131952168;
    public static int please_enter_your_last_name = 2131952169;
    public static int please_enter_your_name = 2131952170;
    public static int please_install_a_web_browser_to_view_this_content = 2131952171;
    public static int please_read_our_terms_and_conditions_of_use = 2131952172;
    public static int please_select_exactly_images = 2131952173;
    public static int please_wait = 2131952174;
    public static int please_wait_for_ai_reading = 2131952175;
    public static int poem = 2131952176;
    /**
     * popUpForecastFormatConfigDescription sorts after poem because, after the shared po, p (112)
     * is greater than e (101). It sorts before prev because o (111) is less than r (114), and its
     * value 2131952177 sits between theirs, 2131952176 and 2131952179.
     */
    public static int popUpForecastFormatConfigDescription = 2131952177;
    public static int prev = 2131952179;
    public static int price_free = 2131952180;
    public static int pro_feature_function = 2131952181;
    public static int pro_purchase_acknowledgement = 2131952182;
    public static int processing_purchase = 2131952183;
    public static int processing_request = 2131952184;
    public static int products_unavailable = 2131952185;
    public static int profile_changed = 2131952186;
    public static int profile_changes_require_password_authentication = 2131952187;
    public static int profile_image = 2131952188;
    public static int profile_image_requirements_explanation = 2131952189;
    public static int project_id = 2131952190;
    public static int pull_cards_for_a_week_ahead_spread = 2131952191;
    public static int pull_cards_for_a_year_ahead_spread = 2131952192;
    public static int purchase_and_install = 2131952193;
    public static int purchasing_unavailable = 2131952194;
    public static int raise_card = 2131952195;
    public static int random = 2131952196;
    public static int rate_reading = 2131952197;
    public static int re_name_spread = 2131952198;
    public static int read = 2131952199;
    public static int read_it_now = 2131952200;
    public static int reading_error = 2131952201;
    public static int readings = 2131952202;
    public static int register_login = 2131952203;
    public static int registration_failed = 2131952204;
    public static int registration_successful = 2131952205;
    public static int remove_from_favourites = 2131952206;
    public static int remove_significator = 2131952207;
    public static int reply_title = 2131952208;
    public static int reset_shuffled_state = 2131952209;
    public static int reset_shuffled_state_popup_message = 2131952210;
    public static int reversed_cards = 2131952211;
    public static int reversed_cards_pop_up_question = 2131952212;
    public static int rotate_card = 2131952213;
    public static int rotate_left = 2131952214;
    public static int rotate_right = 2131952215;
    public static int rune_settings = 2131952216;
    public static int rune_spreads = 2131952217;
    public static int runes_library = 2131952218;
    public static int runes_saved_spreads = 2131952219;
    /**
     * sample_spread is 2131952227, 8 above runes_saved_spreads (2131952219).
     */
    public static int sample_spread = 2131952227;
    public static int saved_spreads = 2131952228;
    /**
     * second is 2131952233, a step of 5 after saved_spreads.
     */
    public static int second = 2131952233;
    public static int second_life_challenge = 2131952234;
    public static int section_header_selected_deck = 2131952235;
    public static int select_an_artist = 2131952236;
    public static int select_forecast_date = 2131952237;
    public static int select_item = 2131952238;
    public static int select_start_of_week_for_spread = 2131952239;
    public static int server_error = 2131952240;
    public static int set_as_default_deck = 2131952241;
    public static int settings = 2131952242;
    public static int setup_new_deck = 2131952243;
    public static int share_spread = 2131952244;
    public static int shuffle_reset = 2131952245;
    public static int sign_up = 2131952248;
    public static int signature_title = 2131952249;
    public static int social_media = 2131952250;
    public static int software = 2131952251;
    public static int solid_color = 2131952252;
    public static int souls_urge = 2131952253;
    public static int souls_urge_vowels = 2131952254;
    public static int spread_card_position_labels = 2131952255;
    public static int spread_card_position_labels_description = 2131952256;
    public static int spread_creator = 2131952257;
    public static int spread_creator_pro_subscription_notice = 2131952258;
    public static int spread_editor = 2131952259;
    public static int spread_options = 2131952260;
    public static int spread_question_notes = 2131952261;
    public static int spread_submitted_to_ai = 2131952262;
    public static int spread_time_scale = 2131952263;
    public static int spread_time_scale_birthdate_footer = 2131952264;
    public static int spread_time_scale_explanation_footer = 2131952265;
    public static int spread_timescale_guide_format_subtext = 2131952266;
    public static int spread_timescale_guide_format_title = 2131952267;
    public static int standard = 2131952268;
    public static int start_again = 2131952269;
    public static int stats_have_been_sent_for_analysis_please_wait = 2131952270;
    public static int subconscious_self = 2131952272;
    public static int submit = 2131952273;
    public static int submit_changes = 2131952274;
    public static int submit_for_reading = 2131952275;
    public static int submit_spread_to_ai = 2131952276;
    public static int submitted_for_analysis_please_wait = 2131952277;
    public static int subscribe_now = 2131952278;
    public static int subscription_expired = 2131952279;
    public static int subscription_plans = 2131952280;
    public static int subscriptions = 2131952281;
    public static int suits = 2131952282;
    public static int sync_header = 2131952284;
    public static int sync_title = 2131952285;
    public static int tap_on_the_card_image_to_change_it = 2131952286;
    public static int tarot = 2131952287;
    public static int tarot_amp_numerology_pro = 2131952288;
    public static int tarot_browse_spreads = 2131952289;
    public static int tarot_library = 2131952290;
    public static int tarot_numerology_pro_benefits = 2131952291;
    public static int tarot_reading_history = 2131952292;
    public static int tarot_saved_spreads = 2131952293;
    public static int tarot_settings = 2131952294;
    public static int tarot_spread_favourites = 2131952295;
    public static int tarot_spreads = 2131952296;
    public static int terms_and_conditions = 2131952297;
    public static int thank_you = 2131952298;
    public static int the_deck_has_been_installed_successfully = 2131952299;
    public static int third = 2131952300;
    public static int third_life_challenge = 2131952301;
    public static int third_quarter = 2131952302;
    public static int this_deck_is_now_ready_to_use = 2131952303;
    public static int this_may_take_some_time_so_please_be_patient = 2131952304;
    public static int this_spread_includes_numerology_and_therefore_requires_your_date_of_birth = 2131952305;
    public static int tile_image = 2131952306;
    public static int time_for_daily_forecast_reminder_notification = 2131952307;
    public static int time_scale_of_spread = 2131952308;
    /**
     * title_activity_splash (2131952309), title_dashboard (2131952312) and title_home (2131952314)
     * show steps of 3 and 2 within one name group, so even fields sharing a prefix are not
     * guaranteed to be adjacent numbers.
     */
    public static int title_activity_splash = 2131952309;
    public static int title_dashboard = 2131952312;
    public static int title_home = 2131952314;
    public static int title_notifications = 2131952315;
    public static int today_s_card = 2131952316;
    public static int topups_unavailable_tips = 2131952317;
    /**
     * Only a handle is stored here; whether Y and W count as vowels is not decided anywhere in
     * this class.
     */
    public static int treat_y_w_as_vowels = 2131952318;
    public static int treat_y_w_as_vowels_description = 2131952319;
    /**
     * unavailable is 2131952328, 9 above treat_y_w_as_vowels_description (2131952319).
     */
    public static int unavailable = 2131952328;
    public static int unknown_spread = 2131952329;
    public static int unknown_spread_explanation = 2131952330;
    public static int upgrade_plan = 2131952331;
    public static int upload_amp_sort_all_images = 2131952332;
    public static int use_color_picker = 2131952333;
    public static int user_account_sign_up_explanation = 2131952334;
    public static int user_account_signup_agreement_to_terms = 2131952335;
    public static int user_deck_card_guide_info = 2131952336;
    public static int user_deck_card_guide_info_non_tarot = 2131952337;
    public static int user_defined = 2131952338;
    public static int user_guide = 2131952339;
    /**
     * we_ve_updated_your_profile_in_our_records is 2131952343, 4 above user_guide (2131952339).
     */
    public static int we_ve_updated_your_profile_in_our_records = 2131952343;
    public static int welcome = 2131952344;
    public static int white = 2131952345;
    public static int white_magic_fortune_teller = 2131952346;
    public static int year_select_section_header_title = 2131952347;
    public static int yearly = 2131952348;
    public static int yes = 2131952349;
    public static int you_can_view_your_retrospective_ai_readings_in_the_forecast_section = 2131952350;
    public static int your_account = 2131952351;
    public static int your_birthdate = 2131952352;
    public static int your_daily_forecast = 2131952353;
    public static int your_life_path_header = 2131952354;
    public static int your_numerology_profile = 2131952355;
    public static int your_question = 2131952356;
    /**
     * The last and largest value, 2131952357, is 741 above Off's 2131951616, so the 489 fields
     * spread over 742 possible values and are not contiguous. All are positive and below
     * Integer.MAX_VALUE (2147483647), so each fits an int without overflow.
     */
    public static int your_spreads_read_by_the_world_s_most_powerful_ai_system_fine_tuned_by_us = 2131952357;
}
