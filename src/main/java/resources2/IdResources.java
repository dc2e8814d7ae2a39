/*
 * Declares a flat table of named int values as public static fields, with no methods and no logic:
 * other code reads a field by its name, and nothing here looks up, checks or computes a value. The
 * entries fall into three runs by naming style. First come names starting with a capital letter,
 * then names starting with action_, then the remaining names, which start with a lower-case
 * letter. No two fields share a value, and each value is larger than the one declared before it,
 * from 2131296256 at the top to 2131297591 at the end. All fields are assigned in declaration
 * order when the class first initializes, and since none is final, any code may reassign one later
 * and every later reader sees the new value.
 */
package resources2;

/**
 * The class is abstract but declares no abstract method, so new IdResources() does not compile,
 * while every field stays reachable as IdResources.name without an instance. A subclass can still
 * be declared, but a same-named field in it would hide this one rather than replace it, and code
 * reading IdResources.name would still get this class's value. Because the fields are not final,
 * they are not constant expressions. They cannot be switch case labels or annotation values, and
 * readers in other classes fetch the current value at run time instead of having it copied in when
 * they are compiled.
 */
public abstract class IdResources {
    /**
     * This is the smallest value in the table, so any int below 2131296256 matches no field here.
     * Java names are case-sensitive, so this field is separate from the lower-case bralaRia
     * fields, such as bralaRiaOptionsTitle (2131296471). It is also separate from
     * action_BralaRia_to_spreadNotesQuestionEditor (2131296359), which only contains the same word
     * in its name, and their values are unrelated.
     */
    public static int BralaRia = 2131296256;
    /**
     * Entries run in character-code order of their names, and their values rise with them.
     * Upper-case letters sort before '_' and '_' before lower case. So BralaRia (2131296256)
     * precedes the lower-case names, and bralaRiaPromoTitle precedes ai_reading_rate_reading.
     * Placing a new entry out of that order still compiles but breaks the pattern.
     */
    public static int EssenceAnalysisSection = 2131296261;
    /**
     * Values skip numbers: BralaRia is 2131296256 but the next value, EssenceAnalysisSection, is
     * 2131296261. No id can be found by counting from the first one.
     */
    public static int EssenceAnalysisSectionHeader = 2131296262;
    /**
     * EssenceCell and EssenceNumber are not neighbours, because EssenceExplainedCell sits between
     * them: 2131296263, 2131296264, 2131296265. Finding a Number by adding one to its Cell works
     * for ExpressionCell (2131296268) and ExpressionNumber (2131296269). Done here, it would land
     * on EssenceExplainedCell instead of EssenceNumber.
     */
    public static int EssenceCell = 2131296263;
    public static int EssenceExplainedCell = 2131296264;
    public static int EssenceNumber = 2131296265;
    public static int EssencePersonalYear = 2131296266;
    public static int EssencePersonalYearCell = 2131296267;
    public static int ExpressionCell = 2131296268;
    public static int ExpressionNumber = 2131296269;
    /**
     * FAQViewer holds 2131296270 and the next entry, FinalCycleCell, holds 2131296272, so
     * 2131296271 belongs to no field. The name FAQViewer also appears as the target part of
     * action_appSettingsMain_to_FAQViewer (2131296361). The two fields are independent, and
     * changing one leaves the other as it was.
     */
    public static int FAQViewer = 2131296270;
    /**
     * Cycle and Pinnacle groups come as Cell, Dates and Number, in that order, with consecutive
     * values. FinalCycle runs 2131296272 to 2131296274 and FinalPinnacle runs 2131296275 to
     * 2131296277. The Challenge groups have no Dates entry, so FirstChallengeCell (2131296278) is
     * followed directly by FirstChallengeNumber (2131296279). Code that builds a Dates name for a
     * Challenge group would name a field that does not exist.
     */
    public static int FinalCycleCell = 2131296272;
    public static int FinalCycleDates = 2131296273;
    public static int FinalCycleNumber = 2131296274;
    public static int FinalPinnacleCell = 2131296275;
    public static int FinalPinnacleDates = 2131296276;
    public static int FinalPinnacleNumber = 2131296277;
    public static int FirstChallengeCell = 2131296278;
    public static int FirstChallengeNumber = 2131296279;
    public static int FirstCycleCell = 2131296280;
    public static int FirstCycleDates = 2131296281;
    public static int FirstCycleNumber = 2131296282;
    public static int FirstPinnacleCell = 2131296283;
    public static int FirstPinnacleDates = 2131296284;
    public static int FirstPinnacleNumber = 2131296285;
    /**
     * InnerDreams, SoulsUrge, SubconsciousSelf and Expression each have a Cell and a Number entry,
     * and in each the Number is one above its Cell. For example, InnerDreamsCell is 2131296286 and
     * InnerDreamsNumber is 2131296287.
     */
    public static int InnerDreamsCell = 2131296286;
    public static int InnerDreamsNumber = 2131296287;
    public static int KarmicLessonsSection = 2131296288;
    public static int KarmicLessonsSectionHeader = 2131296289;
    /**
     * Here the Cell name does not share its prefix with the Number beside it: LifePathDestinyCell
     * is 2131296290 and LifePathNumber is 2131296291. There is no field named LifePathCell or
     * DestinyNumber, so a name built as prefix plus Cell or prefix plus Number finds nothing for
     * this pair.
     */
    public static int LifePathDestinyCell = 2131296290;
    public static int LifePathNumber = 2131296291;
    /**
     * MidCycle exists only as a Cycle group; there is no MidPinnacle or MidChallenge entry. Its
     * values start at 2131296293, which leaves 2131296292 unused between LifePathNumber and this
     * field.
     */
    public static int MidCycleCell = 2131296293;
    public static int MidCycleDates = 2131296294;
    public static int MidCycleNumber = 2131296295;
    /**
     * NameSectionHeader is 2131296297 and the next entry, SecondChallengeCell, is 2131296303, so
     * the five values 2131296298 to 2131296302 match no field. The value 2131296296, just below
     * this entry, is also unused.
     */
    public static int NameSectionHeader = 2131296297;
    public static int SecondChallengeCell = 2131296303;
    public static int SecondChallengeNumber = 2131296304;
    public static int SecondPinnacleCell = 2131296305;
    public static int SecondPinnacleDates = 2131296306;
    public static int SecondPinnacleNumber = 2131296307;
    public static int SoulsUrgeCell = 2131296308;
    public static int SoulsUrgeNumber = 2131296309;
    public static int SubconsciousSelfCell = 2131296310;
    public static int SubconsciousSelfNumber = 2131296311;
    /**
     * The Third groups start at 2131296314, after SubconsciousSelfNumber at 2131296311, so
     * 2131296312 and 2131296313 are skipped. The stages differ by group: Cycle has First, Mid and
     * Final; Pinnacle has First, Second, Third and Final; Challenge has First, Second and Third.
     * No single list of stage names fits all three.
     */
    public static int ThirdChallengeCell = 2131296314;
    public static int ThirdChallengeNumber = 2131296315;
    public static int ThirdPinnacleCell = 2131296316;
    public static int ThirdPinnacleDates = 2131296317;
    public static int ThirdPinnacleNumber = 2131296318;
    /**
     * UserDeckName (2131296319), userDeckName (2131297528) and user_deck_name (2131297563) differ
     * only in capitalisation or underscores. Java treats them as three distinct fields, so a wrong
     * letter case still compiles and silently reads a different value. This is the last
     * capitalised entry, and the next value, 2131296359, leaves the 39 numbers in between unused.
     */
    public static int UserDeckName = 2131296319;
    /**
     * The action_ entries start here and follow the same ordering rule. Upper-case BralaRia sorts
     * first, so this entry precedes action_appInfoSettings_to_appSettingsGuideInHTML.
     */
    public static int action_BralaRia_to_spreadNotesQuestionEditor = 2131296359;
    /**
     * The source and target named here both exist as fields: appInfoSettings is 2131296498 and
     * appSettingsGuideInHTML is 2131296499. This entry's own value is 2131296360. Renaming either
     * field leaves this name unchanged, because nothing in the code ties them together.
     */
    public static int action_appInfoSettings_to_appSettingsGuideInHTML = 2131296360;
    public static int action_appSettingsMain_to_FAQViewer = 2131296361;
    public static int action_appSettingsMain_to_openSupport = 2131296362;
    /**
     * Values jump here from 2131296362 to 2131296370, so 2131296363 to 2131296369 match no field.
     * A little further on, 2131296376 and 2131296377 are also unused, between
     * action_change_cloth_image and action_deckCardEditor_to_deckCardSelector.
     */
    public static int action_browseSpreads_to_spreadFormatPreview = 2131296370;
    public static int action_browseSuit_to_nav_graph_card_guide = 2131296371;
    /**
     * Not every action_ name has the X_to_Y form. action_bulk_upload_sort,
     * action_change_cloth_image, action_delete_deck, action_edit, action_edit_cloth_color,
     * action_edit_font_color, action_import_from_other_deck and action_reset_shuffled_state
     * contain no _to_ part. Splitting one of these names on _to_ yields no source and no target.
     */
    public static int action_bulk_upload_sort = 2131296372;
    public static int action_cardGuide_to_cardFullScreen = 2131296373;
    public static int action_cardStatsList_to_nav_graph_card_guide = 2131296374;
    public static int action_change_cloth_image = 2131296375;
    public static int action_deckCardEditor_to_deckCardSelector = 2131296378;
    public static int action_deckCollectionManager_to_nav_graph_deck_view = 2131296379;
    public static int action_deckCreator_to_deckCreateNew = 2131296380;
    public static int action_deckCreator_to_deckEditor = 2131296381;
    public static int action_deckEditor_to_deckBackEditor = 2131296382;
    public static int action_deckEditor_to_deckSuitEditor = 2131296383;
    public static int action_deckEditor_to_deckTableClothEditor = 2131296384;
    public static int action_deckProductsList_to_deckProductDisplay = 2131296385;
    public static int action_deckSelector_to_nav_graph_deck_products_list = 2131296386;
    public static int action_deckStore_to_deckProductDisplay = 2131296387;
    public static int action_deckSuitEditor_to_deckCardEditor = 2131296388;
    public static int action_deckSuitEditor_to_deckCardSelector = 2131296389;
    public static int action_deckTableClothEditor_to_deckClothColorPicker = 2131296390;
    public static int action_deckTableClothEditor_to_deckClothImagePicker = 2131296391;
    public static int action_deckView_to_browseSuit = 2131296392;
    public static int action_deckView_to_cartomancyBookEnd = 2131296393;
    public static int action_deckView_to_deckClothColorPicker = 2131296394;
    public static int action_deckView_to_deckClothImagePicker = 2131296395;
    /**
     * action_delete_deck (2131296396) and action_edit (2131296398) are next to each other in the
     * file but two values apart, and 2131296397 belongs to no field.
     */
    public static int action_delete_deck = 2131296396;
    public static int action_edit = 2131296398;
    public static int action_edit_cloth_color = 2131296399;
    public static int action_edit_font_color = 2131296400;
    public static int action_essenceMenu_to_guideInHTML = 2131296401;
    public static int action_essenceMenu_to_numerologyDescription = 2131296402;
    public static int action_essenceMenu_to_numerologyUserProfile = 2131296403;
    public static int action_favSpreads_to_deckSelector = 2131296404;
    public static int action_favSpreads_to_nav_graph_deck_products_list = 2131296405;
    public static int action_favSpreads_to_nav_graph_deck_view = 2131296406;
    public static int action_favSpreads_to_nav_graph_spread_question = 2131296407;
    public static int action_favSpreads_to_nav_graph_spread_timescale = 2131296408;
    public static int action_forecastingHome_to_nav_graph_card_guide = 2131296409;
    public static int action_forecastingHome_to_nav_graph_gridpicker_created_spread = 2131296410;
    public static int action_forecastingHome_to_numerologyDescriptionForecast = 2131296411;
    public static int action_guideInHTML_to_essenceMenu = 2131296412;
    public static int action_import_from_other_deck = 2131296414;
    public static int action_lifeCyclesMenu_to_numerologyDescription = 2131296415;
    public static int action_lifeCyclesMenu_to_numerologyUserProfile = 2131296416;
    public static int action_nameAnalysisMenu_to_numerologyDescription = 2131296422;
    /**
     * Two entries go from numerologyDescription to essenceMenu and differ only by a trailing 2,
     * with values 2131296423 and 2131296424. No field is named essenceMenu2, so the 2 here does
     * not name another entry. In action_spreadView_to_numerologyDescription2, by contrast, the
     * target matches the field numerologyDescription2 (2131297182).
     */
    public static int action_numerologyDescription_to_essenceMenu = 2131296423;
    public static int action_numerologyDescription_to_essenceMenu2 = 2131296424;
    public static int action_numerologyDescription_to_lifeCyclesMenu = 2131296425;
    public static int action_numerologyDescription_to_nameAnalysisMenu = 2131296426;
    public static int action_numerologyDescription_to_numerologyUserProfile = 2131296427;
    public static int action_numerologyUserProfile_to_essenceMenu = 2131296428;
    public static int action_numerologyUserProfile_to_lifeCyclesMenu = 2131296429;
    public static int action_numerologyUserProfile_to_nameAnalysisMenu = 2131296430;
    public static int action_numerologyUserProfile_to_numerologyDescription = 2131296431;
    public static int action_reset_shuffled_state = 2131296432;
    public static int action_retroReadings_to_nav_graph_user_sign_up = 2131296433;
    public static int action_retroReadings_to_retroReadingView = 2131296434;
    public static int action_savedSpreads_to_nav_graph_spread_view = 2131296435;
    /**
     * The source part, shuffledDeckGirdSelect, has exactly the same spelling as the field
     * shuffledDeckGirdSelect (2131297325). Matching the two by text works only while both
     * spellings stay identical.
     */
    public static int action_shuffledDeckGirdSelect_to_nav_graph_spread_view = 2131296436;
    public static int action_spreadEditor_to_signifCardSelector = 2131296437;
    public static int action_spreadEditor_to_spreadFormatSelector = 2131296438;
    public static int action_spreadFormatPreview_to_nav_graph_spread_question = 2131296439;
    public static int action_spreadFormatPreview_to_nav_graph_spread_timescale = 2131296440;
    public static int action_spreadQuestion_to_nav_graph_gridpicker_created_spread = 2131296441;
    public static int action_spreadTimeScale_to_nav_graph_gridpicker_created_spread = 2131296442;
    /**
     * Every nav_graph_ target in the action_ run, such as nav_graph_ai_reading here, has a field
     * of exactly that name in the nav_graph_ block. For this one the field is 2131297065, while
     * this action is 2131296443.
     */
    public static int action_spreadView_to_nav_graph_ai_reading = 2131296443;
    public static int action_spreadView_to_nav_graph_ai_subscribe = 2131296444;
    public static int action_spreadView_to_nav_graph_card_guide = 2131296445;
    public static int action_spreadView_to_nav_graph_deck_view = 2131296446;
    public static int action_spreadView_to_nav_graph_text_editor = 2131296447;
    public static int action_spreadView_to_numerologyDescription2 = 2131296448;
    public static int action_subscribeAIReadings_to_nav_graph_ai_reading = 2131296449;
    public static int action_subscribeAIReadings_to_nav_graph_user_sign_up = 2131296450;
    public static int action_userAccountSettings_to_editUserAccount = 2131296452;
    public static int action_userAccountSettings_to_nav_graph_user_sign_up = 2131296453;
    public static int action_userSignUp_to_userSignUpTsCsInHTML = 2131296454;
    public static int action_userSpreads_to_spreadEditor = 2131296455;
    /**
     * This is the first entry after the action_ run. The last action_ value is 2131296455 and this
     * one is 2131296459, so 2131296456 to 2131296458 are unused.
     */
    public static int add_card_button = 2131296459;
    public static int add_to_favourites = 2131296460;
    /**
     * The bralaRia entries run from 2131296463 to 2131296474. In the file they sit between
     * add_to_favourites (2131296460) and ai_reading_rate_reading (2131296475), and their values
     * fall between those two as well. They start with a lower-case b and are distinct from the
     * capitalised BralaRia field.
     */
    public static int bralaRiaOptionEditAddendum = 2131296463;
    public static int bralaRiaOptionEditQuestion = 2131296464;
    public static int bralaRiaOptionSubmitForReading = 2131296465;
    public static int bralaRiaOptionUserGuide = 2131296466;
    /**
     * The suffixes OptionsCancelBtn, OptionsContainer, OptionsList, OptionsSubTitle and
     * OptionsTitle also appear under opaqueLogin and opaquePopUp, with other values. For example,
     * opaquePopUpOptionsTitle is 2131297211, while bralaRiaOptionsTitle is 2131296471. Picking a
     * field by suffix alone would mix up the three families.
     */
    public static int bralaRiaOptionsCancelBtn = 2131296467;
    public static int bralaRiaOptionsContainer = 2131296468;
    public static int bralaRiaOptionsList = 2131296469;
    public static int bralaRiaOptionsSubTitle = 2131296470;
    public static int bralaRiaOptionsTitle = 2131296471;
    public static int bralaRiaPromoIconImageView = 2131296472;
    public static int bralaRiaPromoText = 2131296473;
    public static int bralaRiaPromoTitle = 2131296474;
    /**
     * The ai_ entries run without a gap from 2131296475 to 2131296485. The next entry,
     * alphaSlideBar, is 2131296490, which leaves four values unused.
     */
    public static int ai_reading_rate_reading = 2131296475;
    public static int ai_reading_text = 2131296476;
    public static int ai_reading_upgrade_plan = 2131296477;
    public static int ai_retro_reading_popup_text = 2131296478;
    public static int ai_retro_reading_popup_title = 2131296479;
    public static int ai_retro_reading_text = 2131296480;
    public static int ai_retro_reading_title = 2131296481;
    public static int ai_sub_example_btn = 2131296482;
    public static int ai_sub_info_text = 2131296483;
    public static int ai_sub_purchase_btn = 2131296484;
    public static int ai_sub_title_text = 2131296485;
    public static int alphaSlideBar = 2131296490;
    public static int appInfoSettings = 2131296498;
    public static int appSettingsGuideInHTML = 2131296499;
    public static int appSettingsMain = 2131296500;
    public static int app_info_item_acknowledgements = 2131296501;
    public static int app_info_item_advert_prefs_container = 2131296502;
    public static int app_info_item_adverts = 2131296503;
    public static int app_info_item_facebook = 2131296504;
    public static int app_info_item_faq = 2131296505;
    public static int app_info_item_terms_conditions = 2131296506;
    public static int app_info_item_whitemagic = 2131296507;
    public static int app_info_software_version = 2131296508;
    public static int artistsWebsite = 2131296510;
    public static int ask_user_yes_no_description = 2131296512;
    public static int ask_user_yes_no_image = 2131296513;
    public static int ask_user_yes_no_layout = 2131296514;
    public static int ask_user_yes_no_root_view = 2131296515;
    public static int ask_user_yes_no_title = 2131296516;
    public static int begin_browsed_spread_reading = 2131296526;
    public static int birthdateAnalysis = 2131296530;
    public static int bottom_guideline = 2131296533;
    public static int brightnessSlide = 2131296538;
    public static int browseSpreads = 2131296541;
    public static int browseSuit = 2131296542;
    public static int btnAddRemoveFavourites = 2131296548;
    public static int btnBirthdate = 2131296549;
    public static int btnCardGuideFormat = 2131296550;
    public static int btnEssenceYearSelect = 2131296551;
    public static int btnFavsChangeDeck = 2131296552;
    public static int btnSpreadTSBirthdate = 2131296553;
    public static int btnSpreadTimeScale = 2131296554;
    /**
     * button_cancel (2131296557) and button_ok (2131296558) are separate from user_yes_button
     * (2131297570), user_no_button (2131297565) and user_ack_button (2131297561). Each name
     * resolves to its own value, so swapping one for another compiles but reads a different
     * number.
     */
    public static int button_cancel = 2131296557;
    public static int button_ok = 2131296558;
    public static int cardFullScreen = 2131296563;
    public static int cardGuide = 2131296564;
    public static int cardGuideCardView = 2131296565;
    public static int cardGuideContainer = 2131296566;
    public static int cardGuideImageView = 2131296567;
    public static int cardGuideTextView = 2131296568;
    public static int cardGuideWebView = 2131296569;
    public static int cardImageContainer = 2131296570;
    public static int cardStatsList = 2131296571;
    public static int card_container = 2131296572;
    public static int card_scale = 2131296573;
    public static int card_stats_filter_by_suit = 2131296574;
    public static int card_stats_previous_period = 2131296575;
    public static int cartomancyBook = 2131296577;
    public static int cartomancyBookEnd = 2131296578;
    public static int cartomancyBookPDFView = 2131296579;
    public static int cartomancyBookWebView = 2131296580;
    public static int cartomancyTypeName = 2131296581;
    public static int cartomancyTypeNameContainer = 2131296582;
    public static int cartomancy_type_button = 2131296583;
    public static int change_ai_subscription_plan_button = 2131296592;
    public static int close_moon_calendar_button = 2131296601;
    public static int collection_manager_deck_editor_action = 2131296604;
    public static int collection_manager_deck_shop_action = 2131296605;
    public static int collection_manager_selected_deck_action = 2131296606;
    public static int collection_manager_selected_deck_cover_image = 2131296607;
    public static int collection_manager_selected_deck_title = 2131296608;
    public static int colorPickerView = 2131296609;
    public static int continueFreeButton = 2131296618;
    public static int coverFlowImageView = 2131296625;
    public static int create_deck_button = 2131296627;
    public static int dailyForecastPopUp = 2131296632;
    public static int deckBackEditor = 2131296638;
    public static int deckCardEditor = 2131296639;
    public static int deckCardEditorGuide = 2131296640;
    public static int deckCardEditorImage = 2131296641;
    public static int deckCardEditorName = 2131296642;
    public static int deckCardSelector = 2131296643;
    /**
     * deckClothColorPicker (2131296644) and deckClothColorPicker2 (2131296645) differ only by a
     * trailing 2, as do the two deckClothImagePicker fields. The action_ entries that lead to a
     * picker name only the unsuffixed one, for example action_deckView_to_deckClothColorPicker;
     * none names a 2 variant.
     */
    public static int deckClothColorPicker = 2131296644;
    public static int deckClothColorPicker2 = 2131296645;
    public static int deckClothImagePicker = 2131296646;
    public static int deckClothImagePicker2 = 2131296647;
    public static int deckCollectionManager = 2131296648;
    public static int deckCreateNew = 2131296649;
    public static int deckCreator = 2131296650;
    public static int deckEditor = 2131296651;
    public static int deckProdDisplayArtistTitle = 2131296652;
    public static int deckProdDisplayArtworkContainer = 2131296653;
    public static int deckProdDisplayBoxCoverContainer = 2131296654;
    public static int deckProdDisplayCoverImage = 2131296655;
    public static int deckProdDisplayDescription = 2131296656;
    /**
     * The five sample-card values run without gaps from 2131296657 to 2131296661, so card N equals
     * deckProdDisplaySampleCard1 + (N - 1). For card 4 that gives 2131296657 + 3 = 2131296660.
     * This arithmetic holds only while no entry is placed among them.
     */
    public static int deckProdDisplaySampleCard1 = 2131296657;
    public static int deckProdDisplaySampleCard2 = 2131296658;
    public static int deckProdDisplaySampleCard3 = 2131296659;
    public static int deckProdDisplaySampleCard4 = 2131296660;
    public static int deckProdDisplaySampleCard5 = 2131296661;
    public static int deckProdDisplaySampleCardsContainer = 2131296662;
    /**
     * Two action_ entries lead to this name: one from deckProductsList (2131296385) and one from
     * deckStore (2131296387). Sharing a target does not give them equal values, and neither value
     * equals this field's 2131296663.
     */
    public static int deckProductDisplay = 2131296663;
    public static int deckProductsList = 2131296664;
    public static int deckPurchaseButton = 2131296665;
    public static int deckSampleSpreadBtn = 2131296666;
    public static int deckSelector = 2131296667;
    public static int deckStore = 2131296668;
    public static int deckSuitEditor = 2131296669;
    public static int deckTableClothEditor = 2131296670;
    public static int deckVideoBtn = 2131296671;
    public static int deckView = 2131296672;
    public static int deckViewArtistTitle = 2131296673;
    public static int deckViewArtistsWebsite = 2131296674;
    public static int deckViewBoxCoverContainer = 2131296675;
    public static int deckViewCardBacks = 2131296676;
    public static int deckViewCardBacksContainer = 2131296677;
    public static int deckViewCoverImage = 2131296678;
    public static int deckViewDescriptionBtn = 2131296679;
    public static int deckViewLibrary = 2131296680;
    public static int deckViewLibraryContainer = 2131296681;
    public static int deckViewSetSelectedBtn = 2131296682;
    public static int deckViewSuits = 2131296683;
    public static int deckViewSuitsContainer = 2131296684;
    public static int deckViewTableCloths = 2131296685;
    public static int deckViewTableClothsContainer = 2131296686;
    public static int deck_back_creator_fab = 2131296687;
    public static int deck_creator_fab = 2131296688;
    public static int deck_store_filter_button = 2131296689;
    public static int deck_store_filter_menu_artist = 2131296690;
    public static int deck_store_filter_menu_best_sellers = 2131296691;
    public static int deck_store_filter_menu_cartomancy = 2131296692;
    public static int deck_store_filter_menu_free_only = 2131296693;
    public static int deck_store_filter_menu_genre = 2131296694;
    public static int deck_store_filter_menu_newest = 2131296695;
    public static int deck_suit_display_button = 2131296696;
    public static int deck_table_cloth_create_fab = 2131296697;
    public static int delete_button = 2131296700;
    public static int delete_last_card = 2131296701;
    public static int delete_user_deck_button = 2131296702;
    public static int delete_user_spread_button = 2131296703;
    public static int descriptionTextView = 2131296706;
    public static int dialogRatingBar = 2131296712;
    public static int dialogRatingText = 2131296713;
    public static int dialog_content_container = 2131296715;
    public static int dialog_spread_question_close_button = 2131296716;
    public static int dialog_spread_question_text = 2131296717;
    public static int dialog_text_view = 2131296718;
    public static int dialog_ts_cs_body_view = 2131296719;
    public static int dialog_ts_cs_title_view = 2131296720;
    public static int donor_spread_format_info = 2131296728;
    public static int donor_spread_format_name = 2131296729;
    public static int draggable_card_image = 2131296738;
    public static int draggable_card_number = 2131296739;
    public static int drawer_layout = 2131296740;
    public static int editUserAccount = 2131296747;
    public static int editUserAccountDeleteBtn = 2131296748;
    public static int editUserAccountEmailAddress = 2131296749;
    public static int editUserAccountName = 2131296750;
    public static int editUserAccountPassword1 = 2131296751;
    public static int editUserAccountPassword2 = 2131296752;
    public static int editUserAccountSubmitBtn = 2131296753;
    public static int end_guideline_day = 2131296760;
    public static int end_guideline_month = 2131296761;
    public static int end_moon_label = 2131296762;
    public static int essenceAnalysis = 2131296767;
    public static int essenceMenu = 2131296768;
    public static int faqContainer = 2131296773;
    public static int faqItemAnswerText = 2131296774;
    public static int faqItemQuestionClose = 2131296775;
    public static int faqItemQuestionContainer = 2131296776;
    public static int faqItemQuestionOpen = 2131296777;
    public static int faqItemQuestionText = 2131296778;
    public static int faqItemSectionContainer = 2131296779;
    public static int faqItemSectionHeader = 2131296780;
    /**
     * The fastadapter_ values run from 2131296781 to 2131296788, skip 2131296789 and 2131296790,
     * and resume at 2131296791. Nothing in the names marks the gap.
     */
    public static int fastadapter_card_back_item_id = 2131296781;
    public static int fastadapter_card_item_id = 2131296782;
    public static int fastadapter_card_stats_item_id = 2131296783;
    public static int fastadapter_deck_item_id = 2131296784;
    public static int fastadapter_deck_product_item_id = 2131296785;
    public static int fastadapter_donor_back_item_id = 2131296786;
    public static int fastadapter_donor_cloth_item_id = 2131296787;
    public static int fastadapter_donor_spread_item_id = 2131296788;
    public static int fastadapter_navigation_item = 2131296791;
    public static int fastadapter_retro_reading_item_id = 2131296792;
    public static int fastadapter_section_header_item = 2131296793;
    public static int fastadapter_spread_item_id = 2131296794;
    public static int fastadapter_table_cloth_item_id = 2131296795;
    public static int fastadapter_user_deck_edited_item_id = 2131296796;
    public static int fastadapter_user_deck_item_id = 2131296797;
    public static int fastadapter_user_spread_edited_item_id = 2131296798;
    public static int fastadapter_user_spread_item_id = 2131296799;
    public static int favSpreads = 2131296800;
    public static int fav_spreads_container = 2131296801;
    public static int fav_spreads_deck_artist = 2131296802;
    public static int fav_spreads_deck_background = 2131296803;
    public static int fav_spreads_deck_selected_card_image = 2131296804;
    public static int fav_spreads_deck_selected_text = 2131296805;
    public static int fav_spreads_deck_selected_title = 2131296806;
    /**
     * featureIcon1 to featureIcon4 take 2131296807 to 2131296810, and featureInfo1 to featureInfo4
     * follow at 2131296811 to 2131296814. So for each N from 1 to 4, the info value is four above
     * the icon value: icon 3 is 2131296809 and info 3 is 2131296813.
     */
    public static int featureIcon1 = 2131296807;
    public static int featureIcon2 = 2131296808;
    public static int featureIcon3 = 2131296809;
    public static int featureIcon4 = 2131296810;
    public static int featureInfo1 = 2131296811;
    public static int featureInfo2 = 2131296812;
    public static int featureInfo3 = 2131296813;
    public static int featureInfo4 = 2131296814;
    /**
     * The moon-phase labels are not grouped together; each sits where its name falls.
     * end_moon_label is 2131296762, this one is 2131296819, full_moon_label is 2131296865,
     * start_moon_label is 2131297405 and third_quarter_moon_label is 2131297472.
     */
    public static int first_quarter_moon_label = 2131296819;
    public static int forecastAstroSectionTitle = 2131296828;
    public static int forecastBirthDate = 2131296829;
    public static int forecastDate = 2131296830;
    public static int forecastDateBackBtn = 2131296831;
    public static int forecastDateBtn = 2131296832;
    public static int forecastDateCell = 2131296833;
    public static int forecastDateForwardBtn = 2131296834;
    public static int forecastDayCardImage = 2131296835;
    public static int forecastDayCardText = 2131296836;
    public static int forecastDayCardTitle = 2131296837;
    public static int forecastMonthCardImage = 2131296838;
    public static int forecastMonthCardText = 2131296839;
    public static int forecastMonthCardTitle = 2131296840;
    public static int forecastMoonAstroImage = 2131296841;
    public static int forecastMoonAstroText = 2131296842;
    public static int forecastMoonImage = 2131296843;
    public static int forecastNumerologySection = 2131296844;
    public static int forecastPeriodOfYear = 2131296845;
    /**
     * forecastPersonalDay, forecastPersonalMonth and forecastPersonalYear each have a Cell one
     * above them. For example, forecastPersonalDay is 2131296846 and forecastPersonalDayCell is
     * 2131296847. forecastPeriodOfYear (2131296845) has no Cell entry, whereas the unprefixed
     * periodOfYear (2131297243) has periodOfYearCell (2131297244). These are separate fields
     * despite the shared words.
     */
    public static int forecastPersonalDay = 2131296846;
    public static int forecastPersonalDayCell = 2131296847;
    public static int forecastPersonalMonth = 2131296848;
    public static int forecastPersonalMonthCell = 2131296849;
    public static int forecastPersonalYear = 2131296850;
    public static int forecastPersonalYearCell = 2131296851;
    public static int forecastSettings = 2131296852;
    public static int forecastSunAstroImage = 2131296853;
    public static int forecastTextContainer = 2131296854;
    public static int forecastTitle = 2131296855;
    public static int forecastTitleContainer = 2131296856;
    public static int forecastViewMoonText = 2131296857;
    public static int forecastViewSunAstroText = 2131296858;
    public static int forecast_timing_spread_restart = 2131296859;
    /**
     * Three action_ entries start from this name, with targets nav_graph_card_guide,
     * nav_graph_gridpicker_created_spread and numerologyDescriptionForecast. The last of these is
     * a field of its own, 2131297183, separate from numerologyDescription and
     * numerologyDescription2.
     */
    public static int forecastingHome = 2131296860;
    public static int fullScreenCardImageView = 2131296864;
    public static int full_moon_label = 2131296865;
    public static int getStartedButton = 2131296867;
    public static int guideInHTML = 2131296876;
    public static int guideWebView = 2131296877;
    public static int guidelineHorizontalBottom = 2131296878;
    public static int guidelineHorizontalTop = 2131296879;
    public static int guidelineVerticalEnd = 2131296880;
    public static int guidelineVerticalStart = 2131296881;
    public static int help_support_item_faq = 2131296883;
    public static int help_support_item_known_issues = 2131296884;
    public static int help_support_item_open_support_case = 2131296885;
    public static int iaReadingPromoActionButton = 2131296893;
    public static int iaReadingPromoCloseButton = 2131296894;
    public static int imageViewLightbox = 2131296903;
    public static int imgUserAvatar = 2131296909;
    public static int import_app_spread = 2131296911;
    public static int inform_user_description = 2131296915;
    public static int inform_user_image = 2131296916;
    public static int inform_user_root_view = 2131296917;
    public static int inform_user_title = 2131296918;
    public static int item_deck_shop = 2131296923;
    public static int item_opaque_popup_btn = 2131296924;
    public static int labels_font_size = 2131296929;
    public static int layoutDeckClothImagePicker = 2131296932;
    public static int lifeCyclesMenu = 2131296939;
    public static int linear_layout_container = 2131296944;
    /**
     * list (2131296945) and name (2131297060) are single common words. A text search for either
     * also finds every field containing them, such as list_item_card_title or user_spread_name, so
     * a rename by search needs care.
     */
    public static int list = 2131296945;
    public static int list_item_card_back_image = 2131296948;
    public static int list_item_card_back_title = 2131296949;
    public static int list_item_card_check_icon = 2131296950;
    public static int list_item_card_disclosure_icon = 2131296951;
    public static int list_item_card_image = 2131296952;
    public static int list_item_card_stats_disclosure_icon = 2131296953;
    public static int list_item_card_stats_image = 2131296954;
    public static int list_item_card_stats_subtitle = 2131296955;
    public static int list_item_card_stats_title = 2131296956;
    public static int list_item_card_title = 2131296957;
    public static int list_item_deck_cover = 2131296958;
    public static int list_item_deck_disclosure_icon = 2131296959;
    public static int list_item_deck_product_artists = 2131296960;
    public static int list_item_deck_product_cover = 2131296961;
    public static int list_item_deck_product_description = 2131296962;
    public static int list_item_deck_product_price = 2131296963;
    public static int list_item_deck_product_title = 2131296964;
    public static int list_item_deck_title = 2131296965;
    public static int list_item_saved_spread_ai_read = 2131296966;
    public static int list_item_saved_spread_card = 2131296967;
    public static int list_item_saved_spread_subtitle = 2131296968;
    public static int list_item_saved_spread_title = 2131296969;
    public static int logoutTextButton = 2131296972;
    /**
     * The jump from logoutTextButton (2131296972) to this entry (2131297026) leaves 53 values,
     * 2131296973 to 2131297025, held by no field. It is the widest gap between neighbouring
     * entries in the table.
     */
    public static int mobile_navigation = 2131297026;
    public static int moon_phase_buttons_container = 2131297033;
    public static int moon_phases_container = 2131297034;
    public static int name = 2131297060;
    public static int nameAnalysis = 2131297061;
    public static int nameAnalysisMenu = 2131297062;
    public static int nav_about = 2131297063;
    /**
     * The nav_graph_ values run without a gap from 2131297065 to 2131297095. nav_about is at
     * 2131297063, so 2131297064 is unused.
     */
    public static int nav_graph_ai_reading = 2131297065;
    public static int nav_graph_ai_subscribe = 2131297066;
    public static int nav_graph_browse_spreads = 2131297067;
    public static int nav_graph_card_guide = 2131297068;
    public static int nav_graph_card_stats = 2131297069;
    public static int nav_graph_deck_collection_manager = 2131297070;
    public static int nav_graph_deck_editor = 2131297071;
    public static int nav_graph_deck_products_list = 2131297072;
    public static int nav_graph_deck_store = 2131297073;
    public static int nav_graph_deck_view = 2131297074;
    public static int nav_graph_fav_spreads = 2131297075;
    public static int nav_graph_forecasting = 2131297076;
    public static int nav_graph_forecasting_timing_guide = 2131297077;
    public static int nav_graph_forecasting_timing_spread = 2131297078;
    public static int nav_graph_gridpicker_created_spread = 2131297079;
    public static int nav_graph_numerology = 2131297080;
    public static int nav_graph_reference_library = 2131297081;
    public static int nav_graph_retro_readings = 2131297082;
    public static int nav_graph_saved_spreads = 2131297083;
    public static int nav_graph_settings_app_info = 2131297084;
    public static int nav_graph_settings_forecast = 2131297085;
    public static int nav_graph_settings_help_support = 2131297086;
    public static int nav_graph_settings_numerology = 2131297087;
    public static int nav_graph_settings_tarot = 2131297088;
    public static int nav_graph_settings_user_account = 2131297089;
    public static int nav_graph_spread_editor = 2131297090;
    public static int nav_graph_spread_question = 2131297091;
    public static int nav_graph_spread_timescale = 2131297092;
    public static int nav_graph_spread_view = 2131297093;
    public static int nav_graph_text_editor = 2131297094;
    public static int nav_graph_user_sign_up = 2131297095;
    public static int nav_header_main_title = 2131297096;
    public static int nav_host_fragment = 2131297097;
    public static int nav_item_decks = 2131297099;
    public static int nav_item_disclosure_icon = 2131297100;
    public static int nav_item_drawer_add_new_profile = 2131297101;
    public static int nav_item_drawer_browse_spreads = 2131297102;
    /**
     * The drawer items are split by deck type. cartomancy has browse, fav, library, saved and
     * settings entries. kipper, lenormand, oracle and runes each have browse, fav, library and
     * saved. tarot appears only as nav_item_drawer_tarot_library. There are also unprefixed
     * nav_item_drawer_browse_spreads, fav_spreads and saved_spreads, so a name built from a type
     * and a suffix may have no field.
     */
    public static int nav_item_drawer_cartomancy_browse_spreads = 2131297103;
    public static int nav_item_drawer_cartomancy_fav_spreads = 2131297104;
    public static int nav_item_drawer_cartomancy_library = 2131297105;
    public static int nav_item_drawer_cartomancy_saved_spreads = 2131297106;
    public static int nav_item_drawer_cartomancy_settings = 2131297107;
    public static int nav_item_drawer_deck_collection = 2131297108;
    public static int nav_item_drawer_deck_creator = 2131297109;
    public static int nav_item_drawer_deck_store = 2131297110;
    public static int nav_item_drawer_fav_spreads = 2131297111;
    public static int nav_item_drawer_forecast_home = 2131297112;
    public static int nav_item_drawer_forecast_retro_readings = 2131297113;
    public static int nav_item_drawer_forecast_settings = 2131297114;
    public static int nav_item_drawer_forecast_timing_guide = 2131297115;
    public static int nav_item_drawer_forecast_timing_spread = 2131297116;
    public static int nav_item_drawer_forecast_trends_all = 2131297117;
    public static int nav_item_drawer_forecast_trends_month = 2131297118;
    public static int nav_item_drawer_forecast_trends_year = 2131297119;
    public static int nav_item_drawer_group_friends_family = 2131297120;
    public static int nav_item_drawer_kipper_browse_spreads = 2131297121;
    public static int nav_item_drawer_kipper_fav_spreads = 2131297122;
    public static int nav_item_drawer_kipper_library = 2131297123;
    public static int nav_item_drawer_kipper_saved_spreads = 2131297124;
    public static int nav_item_drawer_lenormand_browse_spreads = 2131297125;
    public static int nav_item_drawer_lenormand_fav_spreads = 2131297126;
    public static int nav_item_drawer_lenormand_library = 2131297127;
    public static int nav_item_drawer_lenormand_saved_spreads = 2131297128;
    public static int nav_item_drawer_numerology_settings = 2131297129;
    public static int nav_item_drawer_oracle_browse_spreads = 2131297130;
    public static int nav_item_drawer_oracle_fav_spreads = 2131297131;
    public static int nav_item_drawer_oracle_library = 2131297132;
    public static int nav_item_drawer_oracle_saved_spreads = 2131297133;
    public static int nav_item_drawer_runes_browse_spreads = 2131297134;
    public static int nav_item_drawer_runes_fav_spreads = 2131297135;
    public static int nav_item_drawer_runes_library = 2131297136;
    public static int nav_item_drawer_runes_saved_spreads = 2131297137;
    public static int nav_item_drawer_saved_spreads = 2131297138;
    public static int nav_item_drawer_settings_app_info = 2131297139;
    public static int nav_item_drawer_settings_forecast = 2131297140;
    public static int nav_item_drawer_settings_help_support = 2131297141;
    public static int nav_item_drawer_settings_numerology = 2131297142;
    public static int nav_item_drawer_settings_tarot = 2131297143;
    public static int nav_item_drawer_settings_user_account = 2131297144;
    public static int nav_item_drawer_spread_editor = 2131297145;
    public static int nav_item_drawer_tarot_library = 2131297146;
    public static int nav_item_drawer_user_profile = 2131297147;
    public static int nav_item_title = 2131297148;
    public static int nav_profile = 2131297149;
    public static int nav_settings = 2131297150;
    public static int nav_view = 2131297151;
    public static int nav_view_drawer = 2131297152;
    /**
     * navigation_forecast is 2131297160 and navigation_numerology is 2131297162, so 2131297161
     * belongs to no field in this short run.
     */
    public static int navigation_bottom = 2131297159;
    public static int navigation_forecast = 2131297160;
    public static int navigation_numerology = 2131297162;
    public static int navigation_settings = 2131297163;
    public static int navigation_tarot = 2131297164;
    public static int next_moonphase_button = 2131297168;
    public static int nonRegularCardImageView = 2131297171;
    public static int nonRegularTodaysCardImage = 2131297172;
    public static int notification_badge = 2131297177;
    public static int notification_icon_image = 2131297178;
    public static int numerologyDescription = 2131297181;
    public static int numerologyDescription2 = 2131297182;
    public static int numerologyDescriptionForecast = 2131297183;
    public static int numerologyForecastText = 2131297184;
    public static int numerologyForecastTitle = 2131297185;
    public static int numerologySection = 2131297186;
    public static int numerologySettingsFragment = 2131297187;
    public static int numerologyUserProfile = 2131297188;
    /**
     * opaqueLoginOptionLogin and opaqueLoginOptionRegister use the singular Option, while the rest
     * of this family uses Options. Their names must be written exactly as they stand to reach
     * 2131297197 and 2131297198.
     */
    public static int opaqueLoginOptionLogin = 2131297197;
    public static int opaqueLoginOptionRegister = 2131297198;
    public static int opaqueLoginOptionsCancelBtn = 2131297199;
    public static int opaqueLoginOptionsContainer = 2131297200;
    public static int opaqueLoginOptionsEmail = 2131297201;
    public static int opaqueLoginOptionsList = 2131297202;
    public static int opaqueLoginOptionsPassword = 2131297203;
    public static int opaqueLoginOptionsSubTitle = 2131297204;
    public static int opaqueLoginOptionsTitle = 2131297205;
    public static int opaqueLoginUsernamePasswordEntry = 2131297206;
    public static int opaquePopUpOptionsCancelBtn = 2131297207;
    public static int opaquePopUpOptionsContainer = 2131297208;
    public static int opaquePopUpOptionsList = 2131297209;
    public static int opaquePopUpOptionsSubTitle = 2131297210;
    public static int opaquePopUpOptionsTitle = 2131297211;
    public static int openSupport = 2131297212;
    public static int open_support_case_button = 2131297227;
    public static int pager_container = 2131297232;
    public static int periodOfYear = 2131297243;
    public static int periodOfYearCell = 2131297244;
    public static int personalDay = 2131297245;
    public static int personalDayCell = 2131297246;
    public static int personalMonth = 2131297247;
    public static int personalMonthCell = 2131297248;
    public static int personalYear = 2131297249;
    public static int personalYearCell = 2131297250;
    public static int prev_moonphase_button = 2131297259;
    public static int proBenefitsText = 2131297260;
    public static int proBenefitsTitle = 2131297261;
    public static int proIconImageView = 2131297262;
    public static int questionToDrawCardsButton = 2131297265;
    public static int recyclerView = 2131297269;
    public static int rename_user_spread = 2131297271;
    public static int retroReadingView = 2131297273;
    public static int retroReadings = 2131297274;
    public static int retro_reading_subtitle = 2131297275;
    public static int retro_reading_title = 2131297276;
    public static int sampleCardImageView = 2131297286;
    public static int savedSpreads = 2131297289;
    public static int saved_spreads_filter_button = 2131297290;
    public static int saved_spreads_filter_menu = 2131297291;
    public static int saved_spreads_share_button = 2131297292;
    public static int section_header_title = 2131297312;
    public static int share_user_spread = 2131297318;
    public static int shuffledDeckGirdSelect = 2131297325;
    public static int shuffled_deck_grid_container = 2131297326;
    /**
     * signUpPassword1 and signUpPassword2 (2131297330, 2131297331) parallel
     * editUserAccountPassword1 and editUserAccountPassword2 (2131296751, 2131296752). The sign-up
     * fields split the name into signUpFirstName and signUpLastName, while the edit fields have a
     * single editUserAccountName.
     */
    public static int signUpEmailAddress = 2131297327;
    public static int signUpFirstName = 2131297328;
    public static int signUpLastName = 2131297329;
    public static int signUpPassword1 = 2131297330;
    public static int signUpPassword2 = 2131297331;
    public static int signUpSubmitBtn = 2131297332;
    public static int signifCardSelector = 2131297333;
    public static int slider_layout = 2131297338;
    public static int slider_scale = 2131297339;
    public static int slider_value = 2131297340;
    public static int splash_image = 2131297352;
    public static int spreadBrowserTabs = 2131297356;
    public static int spreadBrowser_view_pager = 2131297357;
    public static int spreadEditor = 2131297358;
    public static int spreadFormatPreview = 2131297359;
    public static int spreadFormatSelector = 2131297360;
    public static int spreadNotesQuestionEditor = 2131297361;
    public static int spreadNotesQuestionEditor2 = 2131297362;
    public static int spreadQuestion = 2131297363;
    public static int spreadQuestionEditor = 2131297364;
    public static int spreadTimeScale = 2131297365;
    public static int spreadView = 2131297366;
    public static int spread_ai_read_spread_sub_view = 2131297367;
    public static int spread_canvas = 2131297368;
    public static int spread_edit_options_button = 2131297369;
    public static int spread_edit_publish = 2131297370;
    public static int spread_edit_restart = 2131297371;
    public static int spread_editor_background = 2131297372;
    public static int spread_editor_user_guide = 2131297373;
    public static int spread_format_info = 2131297374;
    public static int spread_format_name = 2131297375;
    /**
     * The spread_menu_ entries start at 2131297377, after spread_format_name at 2131297375, so
     * 2131297376 is unused. From here they run without a gap up to spread_menu_share_spread at
     * 2131297383.
     */
    public static int spread_menu_card_labels_status = 2131297377;
    public static int spread_menu_deck_settings_info = 2131297378;
    public static int spread_menu_delete_spread = 2131297379;
    public static int spread_menu_display_question_status = 2131297380;
    public static int spread_menu_edit_notes = 2131297381;
    public static int spread_menu_edit_question = 2131297382;
    public static int spread_menu_share_spread = 2131297383;
    public static int spread_options_button = 2131297384;
    public static int spread_preview_background = 2131297385;
    public static int spread_preview_container = 2131297386;
    public static int spread_preview_info_text = 2131297387;
    public static int spread_readers_button = 2131297388;
    public static int spread_sub_view_background = 2131297389;
    public static int spread_sub_view_container = 2131297390;
    public static int spread_view_background = 2131297391;
    public static int spread_view_container = 2131297392;
    public static int start_guideline_day = 2131297403;
    public static int start_guideline_month = 2131297404;
    public static int start_moon_label = 2131297405;
    public static int subscribeAIReadings = 2131297416;
    public static int subscribeProTNButton = 2131297417;
    /**
     * suit1_size to suit5_size are consecutive, 2131297418 to 2131297422, so suit N's size field
     * is 2131297417 + N. For suit 5 that gives 2131297422. The userDeckSuit entries further down
     * use a different spacing.
     */
    public static int suit1_size = 2131297418;
    public static int suit2_size = 2131297419;
    public static int suit3_size = 2131297420;
    public static int suit4_size = 2131297421;
    public static int suit5_size = 2131297422;
    public static int suit_cell_accessory_icon = 2131297423;
    public static int suit_cell_card_image = 2131297424;
    public static int suit_cell_subtitle = 2131297425;
    public static int suit_cell_title = 2131297426;
    public static int suit_count = 2131297427;
    public static int suit_count_label = 2131297428;
    public static int suit_seek_bar = 2131297429;
    public static int tableClothName = 2131297433;
    public static int tarotForecastText = 2131297447;
    public static int tarotForecastTitle = 2131297448;
    public static int tarotSettingsFragment = 2131297449;
    public static int textViewLeft = 2131297457;
    public static int textViewRight = 2131297458;
    public static int third_quarter_moon_label = 2131297472;
    public static int tidy_spread_layout = 2131297473;
    public static int timeScaleCardGuideFormat = 2131297475;
    public static int timeScaleMonthEntry = 2131297476;
    public static int timeScaleMonthPickerMonth = 2131297477;
    public static int timeScaleWeekEntry = 2131297478;
    public static int timeScaleYearEntry = 2131297479;
    public static int timeScaleYearPicker = 2131297480;
    public static int timeScaleYearPickerMonth = 2131297481;
    public static int timescaleToDrawCardsButton = 2131297482;
    public static int timingGuide = 2131297483;
    public static int timingSpread = 2131297484;
    public static int timing_guide_text = 2131297485;
    public static int timing_spread_grid_container = 2131297486;
    public static int titleText = 2131297489;
    public static int todaysCardImage = 2131297491;
    public static int todaysCardImageContainer = 2131297492;
    public static int todaysCardImageView = 2131297493;
    public static int todaysForecastGuidesContainer = 2131297494;
    public static int toolbar = 2131297496;
    public static int txtFullName = 2131297512;
    public static int userAccountSettings = 2131297522;
    public static int userDeckArtists = 2131297523;
    public static int userDeckBoxCoverCell = 2131297524;
    public static int userDeckBoxCoverImage = 2131297525;
    public static int userDeckCardBacksCell = 2131297526;
    public static int userDeckCardBacksImage = 2131297527;
    public static int userDeckName = 2131297528;
    /**
     * Each suit has three entries in a row: the suit itself, its NumCards and its Text. So suit N
     * starts at 2131297529 + 3 * (N - 1). For suit 5 that gives 2131297529 + 12 = 2131297541,
     * which is userDeckSuit5, with NumCards at 2131297542 and Text at 2131297543.
     */
    public static int userDeckSuit1 = 2131297529;
    public static int userDeckSuit1NumCards = 2131297530;
    public static int userDeckSuit1Text = 2131297531;
    public static int userDeckSuit2 = 2131297532;
    public static int userDeckSuit2NumCards = 2131297533;
    public static int userDeckSuit2Text = 2131297534;
    public static int userDeckSuit3 = 2131297535;
    public static int userDeckSuit3NumCards = 2131297536;
    public static int userDeckSuit3Text = 2131297537;
    public static int userDeckSuit4 = 2131297538;
    public static int userDeckSuit4NumCards = 2131297539;
    public static int userDeckSuit4Text = 2131297540;
    public static int userDeckSuit5 = 2131297541;
    public static int userDeckSuit5NumCards = 2131297542;
    public static int userDeckSuit5Text = 2131297543;
    public static int userDeckTableClothsCell = 2131297544;
    public static int userDeckTableClothsImage = 2131297545;
    public static int userDeckViewCardBacksContainer = 2131297546;
    public static int userDeckViewSuits = 2131297547;
    public static int userDeckViewSuitsContainer = 2131297548;
    /**
     * userSignUp (2131297549) and userSignUpTsCsInHTML (2131297550) are the ends named by
     * action_userSignUp_to_userSignUpTsCsInHTML, whose own value is 2131296454. Two action_
     * entries from other sources lead to nav_graph_user_sign_up (2131297095) rather than to this
     * field.
     */
    public static int userSignUp = 2131297549;
    public static int userSignUpTsCsInHTML = 2131297550;
    public static int userSpreads = 2131297551;
    public static int userSuitName = 2131297552;
    public static int user_account_manage_action = 2131297553;
    public static int user_account_manage_section = 2131297554;
    public static int user_account_sign_up = 2131297555;
    public static int user_account_signup_section = 2131297556;
    public static int user_account_subscriptions = 2131297557;
    public static int user_account_subscriptions_chevron = 2131297558;
    public static int user_account_subscriptions_text = 2131297559;
    public static int user_account_username = 2131297560;
    public static int user_ack_button = 2131297561;
    public static int user_deck_cover = 2131297562;
    public static int user_deck_name = 2131297563;
    public static int user_deck_status = 2131297564;
    public static int user_no_button = 2131297565;
    public static int user_signup_item_terms_conditions = 2131297566;
    public static int user_spread_name = 2131297567;
    public static int user_spread_status = 2131297568;
    public static int user_spreads_fab = 2131297569;
    public static int user_yes_button = 2131297570;
    /**
     * viewPager (2131297573) and spreadBrowser_view_pager (2131297357) share a word but are
     * unrelated fields. 2131297571, 2131297572 and 2131297574 to 2131297587 match no entry.
     */
    public static int viewPager = 2131297573;
    public static int wmAppStoreButton = 2131297588;
    public static int wmBenefitsText = 2131297589;
    public static int wmBenefitsTitle = 2131297590;
    /**
     * This is the largest value in the table, 2131297591. An int literal can go up to 2147483647,
     * which leaves 16186056 above it; a literal past that limit does not compile.
     */
    public static int wmIconImageView = 2131297591;
}
