/*
 * Maps style names to int identifiers: each member is a public static final int with a literal
 * initializer, and the class has no methods or mutable state. A caller reads a field such as
 * AppTheme and hands the number to an Android call that takes a style resource ID, for example
 * Activity.setTheme, the Dialog or ContextThemeWrapper constructors, TextView.setTextAppearance or
 * the defStyleRes argument of obtainStyledAttributes. The numbers mean something only while they
 * agree with the style table packaged in the app's resources, so a value changed here without the
 * matching resource change makes those calls resolve a different style or none. Fields are laid
 * out roughly by name, while the values follow their own order in a few separate blocks, which the
 * comments below trace with worked numbers.
 */
package com.tencent.androidqqmail;

/**
 * Every field is a constant variable, so Java copies its value into each class that reads it, and
 * a number changed here reaches a reader only after that reader is recompiled too. For the same
 * reason, reading a field does not initialize R$style, and an instance of this final class would
 * hold no data, since every member is static.
 */
public final class R$style {
  /**
   * AlertDialogStyle heads the list, but its value 2131427479 lies in the low block, the unbroken
   * span from 2131427328 to 2131427490. That is twelve below AlertDialog_AppCompat's 2131427491 on
   * the next line, so a field's place in the source says nothing about its number.
   */
  public static final int AlertDialogStyle = 2131427479;
  
  /**
   * From here a run climbs by one per field in listing order: AlertDialog_AppCompat is 2131427491
   * and AlertDialog_AppCompat_Light is 2131427492, and the count carries on without a break until
   * AppTheme interrupts it.
   */
  public static final int AlertDialog_AppCompat = 2131427491;
  
  public static final int AlertDialog_AppCompat_Light = 2131427492;
  
  /**
   * Animation_AppCompat_Dialog (2131427493) and Animation_AppCompat_DropDownUp (2131427494) run
   * straight into the Animations fields, which end at Animations_QMActionSheetAnimation with
   * 2131427513. That gives 21 fields over 21 consecutive values, since 2131427513 - 2131427493 + 1
   * = 21.
   */
  public static final int Animation_AppCompat_Dialog = 2131427493;
  
  public static final int Animation_AppCompat_DropDownUp = 2131427494;
  
  /**
   * Animations and each Animations_ field after it are distinct numbers, not a base plus offsets.
   * A style whose name extends another's gets its own identifier, so passing Animations where
   * Animations_PopUpMenu_Left (2131427510) is meant selects a different style outright.
   */
  public static final int Animations = 2131427495;
  
  public static final int Animations_ActivityDialogPresentDismissAnimation = 2131427496;
  
  public static final int Animations_ActivityPresentDismissAnimation = 2131427497;
  
  public static final int Animations_ActivityScaleAnimation = 2131427498;
  
  public static final int Animations_ActivitySearchPresentDismissAnimation = 2131427499;
  
  public static final int Animations_ActivityTransiteAnimation = 2131427500;
  
  public static final int Animations_DropDownDown = 2131427501;
  
  public static final int Animations_DropDownUp = 2131427502;
  
  /**
   * PopDownMenu's Center, Left, Reflect and Right variants hold 2131427504 to 2131427507, and
   * PopUpMenu's four hold 2131427509 to 2131427512, five higher each. That spacing is a fact of
   * this table only, so choose a variant by its field and not by adding to a base value.
   */
  public static final int Animations_PopDownMenu = 2131427503;
  
  public static final int Animations_PopDownMenu_Center = 2131427504;
  
  public static final int Animations_PopDownMenu_Left = 2131427505;
  
  public static final int Animations_PopDownMenu_Reflect = 2131427506;
  
  public static final int Animations_PopDownMenu_Right = 2131427507;
  
  public static final int Animations_PopUpMenu = 2131427508;
  
  public static final int Animations_PopUpMenu_Center = 2131427509;
  
  public static final int Animations_PopUpMenu_Left = 2131427510;
  
  public static final int Animations_PopUpMenu_Reflect = 2131427511;
  
  public static final int Animations_PopUpMenu_Right = 2131427512;
  
  public static final int Animations_QMActionSheetAnimation = 2131427513;
  
  public static final int AppTextAppearanceLarge = 2131427514;
  
  public static final int AppTextView = 2131427515;
  
  /**
   * AppTheme breaks the run: AppTextView above is 2131427515 and AppTheme_Transparent below is
   * 2131427516, while AppTheme is 2131427391, 124 lower and inside the low block. Passed to
   * Activity.setTheme, a theme ID has to arrive before setContentView or any other inflation,
   * because views already built keep the attributes of the theme they were created under.
   */
  public static final int AppTheme = 2131427391;
  
  /**
   * AppTheme_Transparent (2131427516) and AppTheme_Window (2131427517) follow AppTextView's
   * 2131427515 with no gap, so the run skipped AppTheme's slot rather than leaving a hole. An
   * underscore in a field name can stand for a dot or for an underscore in the style's own name,
   * so the field name alone does not show whether one of these styles inherits from AppTheme.
   */
  public static final int AppTheme_Transparent = 2131427516;
  
  public static final int AppTheme_Window = 2131427517;
  
  /**
   * Base_AlertDialog_AppCompat and its _Light form (2131427518, 2131427519) and the two
   * Base_Animation_AppCompat fields (2131427520, 2131427521) continue the one-per-field count.
   * Neither pair shares a value with the AlertDialog_ or Animation_ fields above, whose names
   * differ only by the Base_ prefix.
   */
  public static final int Base_AlertDialog_AppCompat = 2131427518;
  
  public static final int Base_AlertDialog_AppCompat_Light = 2131427519;
  
  public static final int Base_Animation_AppCompat_Dialog = 2131427520;
  
  public static final int Base_Animation_AppCompat_DropDownUp = 2131427521;
  
  /**
   * This field is listed before Base_DialogWindowTitle_AppCompat, yet its value 2131427523 is one
   * above that field's 2131427522. Source order and value order are independent, so neither one
   * can be used to infer the other.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2131427523;
  
  public static final int Base_DialogWindowTitle_AppCompat = 2131427522;
  
  /**
   * Base_TextAppearance_AppCompat starts a family whose values split three ways. The plain sizes
   * rise from 2131427392 (Body1 2131427393, Body2 2131427394, Caption 2131427395). The _Inverse
   * forms sit apart at 2131427339 to 2131427344. A few members, such as SearchResult at
   * 2131427524, fall in the upper run instead.
   */
  public static final int Base_TextAppearance_AppCompat = 2131427392;
  
  public static final int Base_TextAppearance_AppCompat_Body1 = 2131427393;
  
  public static final int Base_TextAppearance_AppCompat_Body2 = 2131427394;
  
  /**
   * At 2131427367, Button is below every other member of its family in value and directly above
   * Base_Widget_AppCompat_EditText's 2131427366. A range test between the family's first and last
   * plain values, 2131427392 to 2131427424, would therefore miss it.
   */
  public static final int Base_TextAppearance_AppCompat_Button = 2131427367;
  
  public static final int Base_TextAppearance_AppCompat_Caption = 2131427395;
  
  /**
   * Display1 to Display4 and Headline take 2131427396 to 2131427400, one apart in listing order,
   * with no field from another block among them.
   */
  public static final int Base_TextAppearance_AppCompat_Display1 = 2131427396;
  
  public static final int Base_TextAppearance_AppCompat_Display2 = 2131427397;
  
  public static final int Base_TextAppearance_AppCompat_Display3 = 2131427398;
  
  public static final int Base_TextAppearance_AppCompat_Display4 = 2131427399;
  
  public static final int Base_TextAppearance_AppCompat_Headline = 2131427400;
  
  /**
   * Inverse, Large_Inverse, Medium_Inverse, Small_Inverse, Subhead_Inverse and Title_Inverse hold
   * the six consecutive values 2131427339 to 2131427344, even though the source scatters them
   * among their plain siblings. Large is 2131427401 and Large_Inverse is 2131427340, so no fixed
   * step turns a style into its Inverse.
   */
  public static final int Base_TextAppearance_AppCompat_Inverse = 2131427339;
  
  public static final int Base_TextAppearance_AppCompat_Large = 2131427401;
  
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131427340;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131427402;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131427403;
  
  public static final int Base_TextAppearance_AppCompat_Medium = 2131427404;
  
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131427341;
  
  public static final int Base_TextAppearance_AppCompat_Menu = 2131427405;
  
  /**
   * Base_TextAppearance_AppCompat_SearchResult is 2131427524, while its _Subtitle and _Title
   * children are 2131427406 and 2131427407. A longer name built on this one can therefore carry a
   * smaller number.
   */
  public static final int Base_TextAppearance_AppCompat_SearchResult = 2131427524;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131427406;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131427407;
  
  public static final int Base_TextAppearance_AppCompat_Small = 2131427408;
  
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131427342;
  
  public static final int Base_TextAppearance_AppCompat_Subhead = 2131427409;
  
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131427343;
  
  public static final int Base_TextAppearance_AppCompat_Title = 2131427410;
  
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131427344;
  
  /**
   * Widget_ActionBar_Menu, at 2131427480, sits high in the low block between AlertDialogStyle's
   * 2131427479 and Button_Inverse's 2131427481. The ActionBar Subtitle and Title fields just below
   * it continue the family's main count from 2131427411 to 2131427414.
   */
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131427480;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131427411;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131427412;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131427413;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131427414;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131427415;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131427416;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131427417;
  
  /**
   * Button_Borderless_Colored (2131427487) and Button_Colored (2131427488) are one apart and sit
   * above Button_Inverse (2131427481), even though the source lists Inverse after them; 2131427488
   * - 2131427481 = 7.
   */
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131427487;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131427488;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131427481;
  
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131427525;
  
  /**
   * PopupMenu_Header, PopupMenu_Large, PopupMenu_Small, Switch and TextView_SpinnerItem take
   * 2131427418 to 2131427422. Because each is a constant variable, any of them can serve as a
   * switch case label. Two labels with the same value would not compile, so distinct numbers
   * matter wherever IDs are switched on.
   */
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131427418;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131427419;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131427420;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131427421;
  
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131427422;
  
  /**
   * ExpandedMenu_Item is 2131427526, next to Base_Theme_AppCompat_CompactMenu's 2131427527. The
   * two Toolbar fields below it, 2131427423 and 2131427424, close the family's main count that
   * began at 2131427392.
   */
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131427526;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131427423;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131427424;
  
  /**
   * Base_ThemeOverlay_AppCompat and its ActionBar, Dark, Dark_ActionBar and Light forms hold
   * 2131427531 to 2131427535, but its Dialog and Dialog_Alert forms are 2131427351 and 2131427352.
   * Grouping by prefix does not group by value.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2131427531;
  
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131427532;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark = 2131427533;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131427534;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131427351;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131427352;
  
  public static final int Base_ThemeOverlay_AppCompat_Light = 2131427535;
  
  /**
   * Base_Theme_AppCompat (2131427425) and Base_Theme_AppCompat_Light (2131427426) are adjacent in
   * value, although six other Base_Theme fields separate them in the source.
   */
  public static final int Base_Theme_AppCompat = 2131427425;
  
  public static final int Base_Theme_AppCompat_CompactMenu = 2131427527;
  
  public static final int Base_Theme_AppCompat_Dialog = 2131427345;
  
  /**
   * DialogWhenLarge is listed before Dialog_Alert but holds 2131427329, while Dialog, Dialog_Alert
   * and Dialog_MinWidth hold 2131427345 to 2131427347. Light_DialogWhenLarge, at 2131427330, is
   * one above it.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131427329;
  
  public static final int Base_Theme_AppCompat_Dialog_Alert = 2131427346;
  
  /**
   * Dialog_FixedSize (2131427528), Light_DarkActionBar (2131427529) and Light_Dialog_FixedSize
   * (2131427530) follow CompactMenu's 2131427527. These four Base_Theme fields are contiguous in
   * value even though other Base_Theme fields lie between them in the source.
   */
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131427528;
  
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131427347;
  
  public static final int Base_Theme_AppCompat_Light = 2131427426;
  
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131427529;
  
  public static final int Base_Theme_AppCompat_Light_Dialog = 2131427348;
  
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131427330;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131427349;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131427530;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131427350;
  
  /**
   * In the V11 group the ThemeOverlay field is listed first. In value, however,
   * Theme_AppCompat_Dialog (2131427353) and Theme_AppCompat_Light_Dialog (2131427354) come before
   * ThemeOverlay_AppCompat_Dialog (2131427355). The V21 group below repeats this with 2131427427
   * to 2131427430 against 2131427431.
   */
  public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131427355;
  
  public static final int Base_V11_Theme_AppCompat_Dialog = 2131427353;
  
  public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131427354;
  
  /**
   * The V12 AutoCompleteTextView and EditText fields (2131427363, 2131427364) sit just below
   * Base_Widget_AppCompat_AutoCompleteTextView and EditText at 2131427365 and 2131427366. They
   * form a separate pair with their own values, even though the rest of each name matches.
   */
  public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131427363;
  
  public static final int Base_V12_Widget_AppCompat_EditText = 2131427364;
  
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131427431;
  
  public static final int Base_V21_Theme_AppCompat = 2131427427;
  
  public static final int Base_V21_Theme_AppCompat_Dialog = 2131427428;
  
  public static final int Base_V21_Theme_AppCompat_Light = 2131427429;
  
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131427430;
  
  /**
   * The V22 pair (2131427477, 2131427478) and the V23 pair (2131427482, 2131427483) are four
   * apart. The gap between them holds AlertDialogStyle (2131427479), Widget_ActionBar_Menu
   * (2131427480) and Widget_Button_Inverse (2131427481).
   */
  public static final int Base_V22_Theme_AppCompat = 2131427477;
  
  public static final int Base_V22_Theme_AppCompat_Light = 2131427478;
  
  public static final int Base_V23_Theme_AppCompat = 2131427482;
  
  public static final int Base_V23_Theme_AppCompat_Light = 2131427483;
  
  /**
   * The V7 fields fill seven consecutive values: the four Theme forms take 2131427536 to
   * 2131427539, ThemeOverlay takes 2131427540, and the AutoCompleteTextView and EditText fields
   * take 2131427541 and 2131427542.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131427540;
  
  public static final int Base_V7_Theme_AppCompat = 2131427536;
  
  public static final int Base_V7_Theme_AppCompat_Dialog = 2131427537;
  
  public static final int Base_V7_Theme_AppCompat_Light = 2131427538;
  
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131427539;
  
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131427541;
  
  public static final int Base_V7_Widget_AppCompat_EditText = 2131427542;
  
  /**
   * Base_Widget_AppCompat fields come from both blocks. ActionBar, Solid and TabBar are 2131427543
   * to 2131427545, but TabText and TabView are 2131427432 and 2131427433, so the prefix
   * Base_Widget_AppCompat_ActionBar_ gives no clue to its members' range.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2131427543;
  
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131427544;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131427545;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131427432;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131427433;
  
  public static final int Base_Widget_AppCompat_ActionButton = 2131427434;
  
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131427435;
  
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131427436;
  
  public static final int Base_Widget_AppCompat_ActionMode = 2131427546;
  
  public static final int Base_Widget_AppCompat_ActivityChooserView = 2131427547;
  
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131427365;
  
  public static final int Base_Widget_AppCompat_Button = 2131427437;
  
  /**
   * ButtonBar is 2131427441, between Button_Small's 2131427440 and CompoundButton_CheckBox's
   * 2131427442. ButtonBar_AlertDialog is 2131427549 and Button_ButtonBar_AlertDialog is
   * 2131427548: two separate styles whose names differ only by the leading Button_.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 2131427441;
  
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131427549;
  
  public static final int Base_Widget_AppCompat_Button_Borderless = 2131427438;
  
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131427439;
  
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131427548;
  
  public static final int Base_Widget_AppCompat_Button_Colored = 2131427484;
  
  public static final int Base_Widget_AppCompat_Button_Small = 2131427440;
  
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131427442;
  
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131427443;
  
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131427550;
  
  /**
   * At 2131427328 this is the smallest value in the class. The low block runs without a gap from
   * here through Base_Theme_AppCompat_DialogWhenLarge (2131427329), its Light form (2131427330)
   * and Spinner_Underlined (2131427331) up to AppTheme's 2131427391, and on to 2131427490. The
   * _Common form below is 2131427551.
   */
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131427328;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131427551;
  
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131427444;
  
  public static final int Base_Widget_AppCompat_EditText = 2131427366;
  
  public static final int Base_Widget_AppCompat_ImageButton = 2131427445;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2131427552;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131427553;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131427554;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131427446;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131427447;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131427448;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131427449;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131427450;
  
  public static final int Base_Widget_AppCompat_ListMenuView = 2131427555;
  
  /**
   * ListPopupWindow, the three ListView fields and the two PopupMenu fields run from 2131427451 to
   * 2131427456. PopupWindow, listed right after them, is 2131427556, which is 100 above
   * PopupMenu_Overflow's value.
   */
  public static final int Base_Widget_AppCompat_ListPopupWindow = 2131427451;
  
  public static final int Base_Widget_AppCompat_ListView = 2131427452;
  
  public static final int Base_Widget_AppCompat_ListView_DropDown = 2131427453;
  
  public static final int Base_Widget_AppCompat_ListView_Menu = 2131427454;
  
  public static final int Base_Widget_AppCompat_PopupMenu = 2131427455;
  
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131427456;
  
  public static final int Base_Widget_AppCompat_PopupWindow = 2131427556;
  
  /**
   * ProgressBar and ProgressBar_Horizontal (2131427356, 2131427357) sit low in the low block.
   * RatingBar is 2131427457, and its Indicator and Small forms are 2131427485 and 2131427486, so
   * three neighbouring families use three unrelated ranges.
   */
  public static final int Base_Widget_AppCompat_ProgressBar = 2131427356;
  
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131427357;
  
  public static final int Base_Widget_AppCompat_RatingBar = 2131427457;
  
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131427485;
  
  public static final int Base_Widget_AppCompat_RatingBar_Small = 2131427486;
  
  /**
   * SearchView and SearchView_ActionBar (2131427557, 2131427558) and SeekBar_Discrete (2131427559)
   * are consecutive, while SeekBar itself is 2131427458. Spinner is 2131427459 and
   * Spinner_Underlined is 2131427331, 128 lower.
   */
  public static final int Base_Widget_AppCompat_SearchView = 2131427557;
  
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131427558;
  
  public static final int Base_Widget_AppCompat_SeekBar = 2131427458;
  
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131427559;
  
  public static final int Base_Widget_AppCompat_Spinner = 2131427459;
  
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131427331;
  
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131427460;
  
  /**
   * Toolbar, at 2131427560, is printed between TextView_SpinnerItem's 2131427460 and
   * Toolbar_Button_Navigation's 2131427461. When a style like this reaches obtainStyledAttributes
   * as defStyleRes, it is consulted only if defStyleAttr is 0 or the theme gives that attribute no
   * value.
   */
  public static final int Base_Widget_AppCompat_Toolbar = 2131427560;
  
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131427461;
  
  /**
   * BottomDialog_dialog begins the values 2131427561 to 2131427580. These 20 values cover each
   * field from here to SwipeBackLayout except ButtonBase, ButtonStyle and the Platform_,
   * RtlOverlay_ and RtlUnderlay_ fields, which live in the low block. Java names are
   * case-sensitive, so a reference must match BottomDialog_dialog exactly.
   */
  public static final int BottomDialog_dialog = 2131427561;
  
  /**
   * ButtonBase and ButtonStyle are 2131427462 and 2131427463. They come right after
   * Base_Widget_AppCompat_Toolbar_Button_Navigation's 2131427461 and before
   * Platform_ThemeOverlay_AppCompat's 2131427464.
   */
  public static final int ButtonBase = 2131427462;
  
  public static final int ButtonStyle = 2131427463;
  
  /**
   * Dialog (2131427562) and Dialog_Nomargin (2131427563) are two IDs. The Dialog(Context, int)
   * constructor takes either as its theme, while a 0 there would select the default dialog theme;
   * no field in this class is 0.
   */
  public static final int Dialog = 2131427562;
  
  public static final int Dialog_Nomargin = 2131427563;
  
  public static final int ListTextViewStyle = 2131427564;
  
  public static final int ListViewStyle = 2131427565;
  
  public static final int MailDialog = 2131427566;
  
  /**
   * NPWidget and its four forms take 2131427567 to 2131427571: Holo_Light_NumberPicker is
   * 2131427568, Holo_NumberPicker 2131427569, NumberPicker 2131427570 and TimePicker 2131427571,
   * in listing order.
   */
  public static final int NPWidget = 2131427567;
  
  public static final int NPWidget_Holo_Light_NumberPicker = 2131427568;
  
  public static final int NPWidget_Holo_NumberPicker = 2131427569;
  
  public static final int NPWidget_NumberPicker = 2131427570;
  
  public static final int NPWidget_TimePicker = 2131427571;
  
  /**
   * Platform fields are spread across the low block: Platform_AppCompat and _Light at 2131427358
   * and 2131427359, V11 at 2131427360 and 2131427361, V14 at 2131427368 and 2131427369, V21 at
   * 2131427467 and 2131427468, and V25 at 2131427489 and 2131427490, the top of that block.
   */
  public static final int Platform_AppCompat = 2131427358;
  
  public static final int Platform_AppCompat_Light = 2131427359;
  
  /**
   * The three Platform_ThemeOverlay fields take 2131427464 to 2131427466, directly after
   * ButtonStyle's 2131427463, and are unrelated in value to the ThemeOverlay_ fields further down.
   */
  public static final int Platform_ThemeOverlay_AppCompat = 2131427464;
  
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131427465;
  
  public static final int Platform_ThemeOverlay_AppCompat_Light = 2131427466;
  
  public static final int Platform_V11_AppCompat = 2131427360;
  
  public static final int Platform_V11_AppCompat_Light = 2131427361;
  
  public static final int Platform_V14_AppCompat = 2131427368;
  
  public static final int Platform_V14_AppCompat_Light = 2131427369;
  
  public static final int Platform_V21_AppCompat = 2131427467;
  
  public static final int Platform_V21_AppCompat_Light = 2131427468;
  
  public static final int Platform_V25_AppCompat = 2131427489;
  
  public static final int Platform_V25_AppCompat_Light = 2131427490;
  
  public static final int Platform_Widget_AppCompat_Spinner = 2131427362;
  
  /**
   * QMBaseTheme, QMTipsDialog and QMUI_TipDialog hold 2131427572 to 2131427574. Each is its own
   * theme ID with no shared base value.
   */
  public static final int QMBaseTheme = 2131427572;
  
  public static final int QMTipsDialog = 2131427573;
  
  public static final int QMUI_TipDialog = 2131427574;
  
  /**
   * The RtlOverlay fields hold 2131427377 to 2131427388. SearchView_MagIcon, listed before the
   * Search_DropDown entries, has the top value 2131427388, while Search_DropDown and its Icon1,
   * Icon2, Query and Text forms take 2131427383 to 2131427387.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131427377;
  
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131427378;
  
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131427379;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131427380;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131427381;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131427382;
  
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131427388;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131427383;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131427384;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131427385;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131427386;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131427387;
  
  /**
   * RtlUnderlay_Widget_AppCompat_ActionButton and its _Overflow form (2131427389, 2131427390)
   * follow the RtlOverlay fields directly and end one below AppTheme's 2131427391.
   */
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131427389;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131427390;
  
  /**
   * SampleTheme_Light and SampleTheme_White (2131427575, 2131427576), the three Section fields
   * (2131427577 to 2131427579) and SwipeBackLayout (2131427580) close the stretch that began at
   * BottomDialog_dialog's 2131427561.
   */
  public static final int SampleTheme_Light = 2131427575;
  
  public static final int SampleTheme_White = 2131427576;
  
  public static final int SectionItemStyle = 2131427577;
  
  public static final int SectionListViewTheme = 2131427578;
  
  public static final int SectionTextViewStyle = 2131427579;
  
  public static final int SwipeBackLayout = 2131427580;
  
  /**
   * TextAppearance_AppCompat starts the run 2131427581 to 2131427632, which holds this family's
   * fields except the Notification and StatusBar ones. TextView.setTextAppearance(int), from API
   * 23, and the older setTextAppearance(Context, int) both take such an ID unchanged.
   */
  public static final int TextAppearance_AppCompat = 2131427581;
  
  public static final int TextAppearance_AppCompat_Body1 = 2131427582;
  
  public static final int TextAppearance_AppCompat_Body2 = 2131427583;
  
  public static final int TextAppearance_AppCompat_Button = 2131427584;
  
  public static final int TextAppearance_AppCompat_Caption = 2131427585;
  
  public static final int TextAppearance_AppCompat_Display1 = 2131427586;
  
  public static final int TextAppearance_AppCompat_Display2 = 2131427587;
  
  public static final int TextAppearance_AppCompat_Display3 = 2131427588;
  
  public static final int TextAppearance_AppCompat_Display4 = 2131427589;
  
  public static final int TextAppearance_AppCompat_Headline = 2131427590;
  
  public static final int TextAppearance_AppCompat_Inverse = 2131427591;
  
  public static final int TextAppearance_AppCompat_Large = 2131427592;
  
  public static final int TextAppearance_AppCompat_Large_Inverse = 2131427593;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131427594;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131427595;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131427596;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131427597;
  
  public static final int TextAppearance_AppCompat_Medium = 2131427598;
  
  public static final int TextAppearance_AppCompat_Medium_Inverse = 2131427599;
  
  public static final int TextAppearance_AppCompat_Menu = 2131427600;
  
  /**
   * The ten Notification fields spread over three ranges. Notification and Notification_Title are
   * 2131427370 and 2131427371. Info, Info_Media, Media, Time, Time_Media and Title_Media are
   * 2131427469 to 2131427474. Line2 and Line2_Media are 2131427601 and 2131427602, inside the
   * upper run.
   */
  public static final int TextAppearance_AppCompat_Notification = 2131427370;
  
  public static final int TextAppearance_AppCompat_Notification_Info = 2131427469;
  
  public static final int TextAppearance_AppCompat_Notification_Info_Media = 2131427470;
  
  public static final int TextAppearance_AppCompat_Notification_Line2 = 2131427601;
  
  public static final int TextAppearance_AppCompat_Notification_Line2_Media = 2131427602;
  
  public static final int TextAppearance_AppCompat_Notification_Media = 2131427471;
  
  public static final int TextAppearance_AppCompat_Notification_Time = 2131427472;
  
  public static final int TextAppearance_AppCompat_Notification_Time_Media = 2131427473;
  
  public static final int TextAppearance_AppCompat_Notification_Title = 2131427371;
  
  public static final int TextAppearance_AppCompat_Notification_Title_Media = 2131427474;
  
  /**
   * TextAppearance_AppCompat_SearchResult_Subtitle (2131427603) and Light_SearchResult_Subtitle
   * above it (2131427594) differ by nine. The Light form is its own ID and not a flag or offset
   * applied to this one.
   */
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131427603;
  
  public static final int TextAppearance_AppCompat_SearchResult_Title = 2131427604;
  
  public static final int TextAppearance_AppCompat_Small = 2131427605;
  
  public static final int TextAppearance_AppCompat_Small_Inverse = 2131427606;
  
  public static final int TextAppearance_AppCompat_Subhead = 2131427607;
  
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131427608;
  
  public static final int TextAppearance_AppCompat_Title = 2131427609;
  
  public static final int TextAppearance_AppCompat_Title_Inverse = 2131427610;
  
  /**
   * The ActionBar and ActionMode text fields run from 2131427611 to 2131427619, with ActionMode
   * having Subtitle_Inverse (2131427617) and Title_Inverse (2131427619). The Base_ family above
   * has no ActionMode _Inverse field, so a TextAppearance_ name does not imply a Base_
   * counterpart.
   */
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131427611;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131427612;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131427613;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131427614;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131427615;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131427616;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131427617;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131427618;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131427619;
  
  /**
   * Widget_Button and its three variants take 2131427620 to 2131427623. DropDownItem, the three
   * PopupMenu fields, Switch and TextView_SpinnerItem carry on from 2131427624 to 2131427629.
   */
  public static final int TextAppearance_AppCompat_Widget_Button = 2131427620;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131427621;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131427622;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131427623;
  
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131427624;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131427625;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131427626;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131427627;
  
  public static final int TextAppearance_AppCompat_Widget_Switch = 2131427628;
  
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131427629;
  
  /**
   * The five StatusBar_EventContent fields take 2131427372 to 2131427376, right after
   * Notification_Title's 2131427371. The fields printed on either side of them hold 2131427629 and
   * 2131427630.
   */
  public static final int TextAppearance_StatusBar_EventContent = 2131427372;
  
  public static final int TextAppearance_StatusBar_EventContent_Info = 2131427373;
  
  public static final int TextAppearance_StatusBar_EventContent_Line2 = 2131427374;
  
  public static final int TextAppearance_StatusBar_EventContent_Time = 2131427375;
  
  public static final int TextAppearance_StatusBar_EventContent_Title = 2131427376;
  
  /**
   * ExpandedMenu_Item and the two Toolbar fields (2131427630 to 2131427632) end the TextAppearance
   * run. Theme_AcitivtyDialogPresentDismissTheme continues the count at 2131427633, although the
   * ThemeOverlay_ fields are printed in between.
   */
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131427630;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131427631;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131427632;
  
  /**
   * ThemeOverlay fields are listed before the Theme_ fields but hold 2131427658 to 2131427664,
   * after Theme_Transparent's 2131427657. A ContextThemeWrapper built with any theme ID copies the
   * wrapped context's theme first and then applies the given style over it.
   */
  public static final int ThemeOverlay_AppCompat = 2131427658;
  
  public static final int ThemeOverlay_AppCompat_ActionBar = 2131427659;
  
  public static final int ThemeOverlay_AppCompat_Dark = 2131427660;
  
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131427661;
  
  public static final int ThemeOverlay_AppCompat_Dialog = 2131427662;
  
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131427663;
  
  public static final int ThemeOverlay_AppCompat_Light = 2131427664;
  
  /**
   * Theme_AcitivtyDialogPresentDismissTheme, Theme_AcitivtySearchPresentDismissTheme and the eight
   * Theme_Activity fields fill 2131427633 to 2131427642 in listing order, ten values for ten
   * fields.
   */
  public static final int Theme_AcitivtyDialogPresentDismissTheme = 2131427633;
  
  public static final int Theme_AcitivtySearchPresentDismissTheme = 2131427634;
  
  public static final int Theme_ActivityOpenfile = 2131427635;
  
  public static final int Theme_ActivityPresentDismissTheme = 2131427636;
  
  /**
   * ActivityScaleFullScreenSlideTheme (2131427637) precedes ActivityScaleFullScreenTheme
   * (2131427638) in both listing and value, and ActivityScaleTheme follows both at 2131427639.
   */
  public static final int Theme_ActivityScaleFullScreenSlideTheme = 2131427637;
  
  public static final int Theme_ActivityScaleFullScreenTheme = 2131427638;
  
  public static final int Theme_ActivityScaleTheme = 2131427639;
  
  public static final int Theme_ActivitySetting = 2131427640;
  
  public static final int Theme_ActivityTransiteTheme = 2131427641;
  
  public static final int Theme_ActivityWhite = 2131427642;
  
  public static final int Theme_AppCompat = 2131427643;
  
  public static final int Theme_AppCompat_CompactMenu = 2131427644;
  
  /**
   * The seven Theme_AppCompat_DayNight fields sit at 2131427332 to 2131427338, 311 below
   * Theme_AppCompat's 2131427643. DialogWhenLarge, at 2131427337, comes after Dialog_Alert's
   * 2131427335 and Dialog_MinWidth's 2131427336, although the source lists it first.
   */
  public static final int Theme_AppCompat_DayNight = 2131427332;
  
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131427333;
  
  public static final int Theme_AppCompat_DayNight_Dialog = 2131427334;
  
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131427337;
  
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131427335;
  
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131427336;
  
  public static final int Theme_AppCompat_DayNight_NoActionBar = 2131427338;
  
  public static final int Theme_AppCompat_Dialog = 2131427645;
  
  /**
   * As with DayNight, DialogWhenLarge (2131427648) is listed ahead of Dialog_Alert (2131427646)
   * and Dialog_MinWidth (2131427647) but numbered after them. The Light forms repeat this with
   * 2131427654 against 2131427652 and 2131427653.
   */
  public static final int Theme_AppCompat_DialogWhenLarge = 2131427648;
  
  public static final int Theme_AppCompat_Dialog_Alert = 2131427646;
  
  public static final int Theme_AppCompat_Dialog_MinWidth = 2131427647;
  
  public static final int Theme_AppCompat_Light = 2131427649;
  
  public static final int Theme_AppCompat_Light_DarkActionBar = 2131427650;
  
  public static final int Theme_AppCompat_Light_Dialog = 2131427651;
  
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131427654;
  
  public static final int Theme_AppCompat_Light_Dialog_Alert = 2131427652;
  
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131427653;
  
  /**
   * Resources.getResourceName(id) throws Resources.NotFoundException when no packaged resource
   * carries the number. Calling it with a field such as Light_NoActionBar (2131427655) or
   * NoActionBar (2131427656) checks that the value still matches the app's resources.
   */
  public static final int Theme_AppCompat_Light_NoActionBar = 2131427655;
  
  public static final int Theme_AppCompat_NoActionBar = 2131427656;
  
  /**
   * Theme_Transparent (2131427657), Transparent (2131427665), AppTheme_Transparent (2131427516)
   * and WidgetTransparent (2131427738) are four separate IDs that share a word; only the full
   * field name picks one.
   */
  public static final int Theme_Transparent = 2131427657;
  
  public static final int Transparent = 2131427665;
  
  /**
   * Widget_AppCompat_ActionBar starts the run 2131427666 to 2131427737. It holds each
   * Widget_AppCompat_ field except the two Notification ones: 72 values for the 72 remaining
   * fields, since 2131427737 - 2131427666 + 1 = 72.
   */
  public static final int Widget_AppCompat_ActionBar = 2131427666;
  
  public static final int Widget_AppCompat_ActionBar_Solid = 2131427667;
  
  public static final int Widget_AppCompat_ActionBar_TabBar = 2131427668;
  
  public static final int Widget_AppCompat_ActionBar_TabText = 2131427669;
  
  public static final int Widget_AppCompat_ActionBar_TabView = 2131427670;
  
  public static final int Widget_AppCompat_ActionButton = 2131427671;
  
  public static final int Widget_AppCompat_ActionButton_CloseMode = 2131427672;
  
  public static final int Widget_AppCompat_ActionButton_Overflow = 2131427673;
  
  public static final int Widget_AppCompat_ActionMode = 2131427674;
  
  public static final int Widget_AppCompat_ActivityChooserView = 2131427675;
  
  public static final int Widget_AppCompat_AutoCompleteTextView = 2131427676;
  
  public static final int Widget_AppCompat_Button = 2131427677;
  
  /**
   * ButtonBar is listed before the Button_ variants but numbered after them. Button_Borderless to
   * Button_Small take 2131427678 to 2131427682, then ButtonBar is 2131427683 and
   * ButtonBar_AlertDialog 2131427684. Button_ButtonBar_AlertDialog, at 2131427680, is a different
   * field.
   */
  public static final int Widget_AppCompat_ButtonBar = 2131427683;
  
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131427684;
  
  public static final int Widget_AppCompat_Button_Borderless = 2131427678;
  
  public static final int Widget_AppCompat_Button_Borderless_Colored = 2131427679;
  
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131427680;
  
  public static final int Widget_AppCompat_Button_Colored = 2131427681;
  
  public static final int Widget_AppCompat_Button_Small = 2131427682;
  
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131427685;
  
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131427686;
  
  public static final int Widget_AppCompat_CompoundButton_Switch = 2131427687;
  
  public static final int Widget_AppCompat_DrawerArrowToggle = 2131427688;
  
  public static final int Widget_AppCompat_DropDownItem_Spinner = 2131427689;
  
  public static final int Widget_AppCompat_EditText = 2131427690;
  
  public static final int Widget_AppCompat_ImageButton = 2131427691;
  
  /**
   * The Light_ widget fields run from 2131427692 to 2131427713, each a full ID.
   * Light_ActionBar_Solid_Inverse (2131427694) and Light_ActionBar_TabBar_Inverse (2131427696) are
   * one above their plain forms only because they are listed right after them.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 2131427692;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131427693;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131427694;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131427695;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131427696;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131427697;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131427698;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131427699;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131427700;
  
  public static final int Widget_AppCompat_Light_ActionButton = 2131427701;
  
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131427702;
  
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131427703;
  
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131427704;
  
  public static final int Widget_AppCompat_Light_ActivityChooserView = 2131427705;
  
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131427706;
  
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131427707;
  
  public static final int Widget_AppCompat_Light_ListPopupWindow = 2131427708;
  
  public static final int Widget_AppCompat_Light_ListView_DropDown = 2131427709;
  
  public static final int Widget_AppCompat_Light_PopupMenu = 2131427710;
  
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131427711;
  
  public static final int Widget_AppCompat_Light_SearchView = 2131427712;
  
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131427713;
  
  public static final int Widget_AppCompat_ListMenuView = 2131427714;
  
  public static final int Widget_AppCompat_ListPopupWindow = 2131427715;
  
  public static final int Widget_AppCompat_ListView = 2131427716;
  
  public static final int Widget_AppCompat_ListView_DropDown = 2131427717;
  
  public static final int Widget_AppCompat_ListView_Menu = 2131427718;
  
  /**
   * NotificationActionContainer and NotificationActionText are 2131427475 and 2131427476, next to
   * the TextAppearance Notification values that end at 2131427474. Their printed neighbours in the
   * Widget_AppCompat run are 2131427718 and 2131427719.
   */
  public static final int Widget_AppCompat_NotificationActionContainer = 2131427475;
  
  public static final int Widget_AppCompat_NotificationActionText = 2131427476;
  
  public static final int Widget_AppCompat_PopupMenu = 2131427719;
  
  public static final int Widget_AppCompat_PopupMenu_Overflow = 2131427720;
  
  public static final int Widget_AppCompat_PopupWindow = 2131427721;
  
  public static final int Widget_AppCompat_ProgressBar = 2131427722;
  
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131427723;
  
  public static final int Widget_AppCompat_RatingBar = 2131427724;
  
  public static final int Widget_AppCompat_RatingBar_Indicator = 2131427725;
  
  public static final int Widget_AppCompat_RatingBar_Small = 2131427726;
  
  public static final int Widget_AppCompat_SearchView = 2131427727;
  
  public static final int Widget_AppCompat_SearchView_ActionBar = 2131427728;
  
  public static final int Widget_AppCompat_SeekBar = 2131427729;
  
  public static final int Widget_AppCompat_SeekBar_Discrete = 2131427730;
  
  public static final int Widget_AppCompat_Spinner = 2131427731;
  
  public static final int Widget_AppCompat_Spinner_DropDown = 2131427732;
  
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131427733;
  
  public static final int Widget_AppCompat_Spinner_Underlined = 2131427734;
  
  public static final int Widget_AppCompat_TextView_SpinnerItem = 2131427735;
  
  public static final int Widget_AppCompat_Toolbar = 2131427736;
  
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131427737;
  
  /**
   * WidgetTransparent, at 2131427738, is the last field starting with an upper-case letter and the
   * highest value among such fields. Each field below it starts lower-case and takes the next
   * value up, starting from 2131427739.
   */
  public static final int WidgetTransparent = 2131427738;
  
  /**
   * add_account_type_item starts a run that climbs by exactly one per field to the last line.
   * Since 2131428067 - 2131427739 = 328, the 329 lower-case fields use 329 consecutive values, and
   * here source order and value order agree.
   */
  public static final int add_account_type_item = 2131427739;
  
  public static final int add_account_type_item_icon = 2131427740;
  
  public static final int add_account_type_item_mid = 2131427741;
  
  public static final int add_account_type_item_text = 2131427742;
  
  public static final int attach_image = 2131427743;
  
  public static final int attach_image_mask = 2131427744;
  
  public static final int attach_image_wrap = 2131427745;
  
  public static final int attach_media_text = 2131427746;
  
  public static final int attach_toolbar_bg = 2131427747;
  
  /**
   * The ten attachfolder_ fields (2131427748 to 2131427757) have the same suffixes in the same
   * order as the ten ftn_ fields (2131427893 to 2131427902), so each pair is exactly 145 apart:
   * attachfolder_list_item is 2131427753 and ftn_list_item is 2131427898. Still, one set's ID must
   * not be turned into the other's by arithmetic.
   */
  public static final int attachfolder_empty_list_item = 2131427748;
  
  public static final int attachfolder_file_information_content = 2131427749;
  
  public static final int attachfolder_file_information_item = 2131427750;
  
  public static final int attachfolder_file_information_label = 2131427751;
  
  public static final int attachfolder_file_information_text = 2131427752;
  
  public static final int attachfolder_list_item = 2131427753;
  
  public static final int attachfolder_list_item_filename = 2131427754;
  
  public static final int attachfolder_list_item_size = 2131427755;
  
  public static final int attachfolder_list_item_thumb = 2131427756;
  
  public static final int attachfolder_preview_info_text = 2131427757;
  
  /**
   * The four avatar_ fields take 2131427758 to 2131427761, with avatar_square last after
   * avatar_large, avatar_middle and avatar_small.
   */
  public static final int avatar_large = 2131427758;
  
  public static final int avatar_middle = 2131427759;
  
  public static final int avatar_small = 2131427760;
  
  public static final int avatar_square = 2131427761;
  
  public static final int bottle_details = 2131427762;
  
  public static final int bottle_list_item = 2131427763;
  
  public static final int bottle_list_subject = 2131427764;
  
  /**
   * The 35 btn_ fields occupy 2131427765 to 2131427799 without a break (2131427799 - 2131427765 +
   * 1 = 35). The four-argument View constructor from API 21 accepts any style ID like these as
   * defStyleRes.
   */
  public static final int btn_addattach = 2131427765;
  
  public static final int btn_attach_toolbar = 2131427766;
  
  public static final int btn_base = 2131427767;
  
  public static final int btn_big_blue = 2131427768;
  
  public static final int btn_big_download_blue = 2131427769;
  
  public static final int btn_big_download_normal = 2131427770;
  
  public static final int btn_big_red = 2131427771;
  
  public static final int btn_dialog_black_multi = 2131427772;
  
  public static final int btn_dialog_blue = 2131427773;
  
  public static final int btn_dialog_blue_multi = 2131427774;
  
  public static final int btn_dialog_blue_single = 2131427775;
  
  public static final int btn_dialog_common = 2131427776;
  
  public static final int btn_dialog_common_single = 2131427777;
  
  public static final int btn_dialog_noborder = 2131427778;
  
  public static final int btn_dialog_red = 2131427779;
  
  public static final int btn_pause = 2131427780;
  
  public static final int btn_record_cancel = 2131427781;
  
  public static final int btn_record_finish = 2131427782;
  
  public static final int btn_reload = 2131427783;
  
  public static final int btn_searchbar_blue = 2131427784;
  
  public static final int btn_searchbar_list_center = 2131427785;
  
  public static final int btn_searchbar_list_left = 2131427786;
  
  public static final int btn_searchbar_list_right = 2131427787;
  
  public static final int btn_searchbar_normal = 2131427788;
  
  public static final int btn_tab_comm = 2131427789;
  
  public static final int btn_tab_left = 2131427790;
  
  public static final int btn_tab_right = 2131427791;
  
  public static final int btn_togg_download = 2131427792;
  
  /**
   * btn_topbar_back through btn_topbar_prev (2131427793 to 2131427799) are separate from the
   * topbar_ fields near the end (2131428048 to 2131428053). 255 separates btn_topbar_back from
   * topbar.
   */
  public static final int btn_topbar_back = 2131427793;
  
  public static final int btn_topbar_base = 2131427794;
  
  public static final int btn_topbar_blue = 2131427795;
  
  public static final int btn_topbar_icon = 2131427796;
  
  public static final int btn_topbar_next = 2131427797;
  
  public static final int btn_topbar_normal = 2131427798;
  
  public static final int btn_topbar_prev = 2131427799;
  
  public static final int calendar_bottom_dialog_item = 2131427800;
  
  public static final int card = 2131427801;
  
  public static final int card_name = 2131427802;
  
  public static final int card_wrap = 2131427803;
  
  public static final int checkbox = 2131427804;
  
  public static final int checkbox_large = 2131427805;
  
  /**
   * column_bg (2131427806) starts the 15 column_ fields that end at column_text_wrap (2131427820).
   * The column_folder_ entries lie inside that range, at 2131427807 to 2131427814, between
   * column_bg and column_gridview.
   */
  public static final int column_bg = 2131427806;
  
  public static final int column_folder_gridview = 2131427807;
  
  public static final int column_folder_image = 2131427808;
  
  public static final int column_folder_image_mask = 2131427809;
  
  public static final int column_folder_image_wrap = 2131427810;
  
  public static final int column_folder_item = 2131427811;
  
  public static final int column_folder_item_text = 2131427812;
  
  public static final int column_folder_item_title = 2131427813;
  
  public static final int column_folder_text_wrap = 2131427814;
  
  public static final int column_gridview = 2131427815;
  
  public static final int column_item = 2131427816;
  
  public static final int column_item_text = 2131427817;
  
  public static final int column_item_title = 2131427818;
  
  public static final int column_photo_image = 2131427819;
  
  public static final int column_text_wrap = 2131427820;
  
  /**
   * The 17 compose_ fields take 2131427821 to 2131427837, since 2131427837 - 2131427821 + 1 = 17.
   * The six contacts_ fields after them take 2131427838 to 2131427843.
   */
  public static final int compose_addr_groupselector_wrap = 2131427821;
  
  public static final int compose_addr_view_btn = 2131427822;
  
  public static final int compose_addr_view_btn_add = 2131427823;
  
  public static final int compose_addr_view_content_blur = 2131427824;
  
  public static final int compose_addr_view_input = 2131427825;
  
  public static final int compose_addr_view_input_subject = 2131427826;
  
  public static final int compose_addr_view_title = 2131427827;
  
  public static final int compose_addr_view_wrap = 2131427828;
  
  public static final int compose_attach_size = 2131427829;
  
  public static final int compose_attach_title = 2131427830;
  
  public static final int compose_header_hint = 2131427831;
  
  public static final int compose_item_style = 2131427832;
  
  public static final int compose_note_attach_button = 2131427833;
  
  public static final int compose_note_attach_button_wrap = 2131427834;
  
  public static final int compose_note_attach_contain = 2131427835;
  
  public static final int compose_note_attach_text = 2131427836;
  
  public static final int compose_sign_style = 2131427837;
  
  public static final int contacts_block_button = 2131427838;
  
  public static final int contacts_header_address = 2131427839;
  
  public static final int contacts_item_detail_label = 2131427840;
  
  public static final int contacts_item_label = 2131427841;
  
  public static final int contacts_item_value = 2131427842;
  
  public static final int contacts_vip_list_item = 2131427843;
  
  /**
   * The eleven detail_ fields take 2131427844 to 2131427854, from detail_group_label to detail_tr.
   */
  public static final int detail_group_label = 2131427844;
  
  public static final int detail_link = 2131427845;
  
  public static final int detail_nickname = 2131427846;
  
  public static final int detail_note_info = 2131427847;
  
  public static final int detail_note_title = 2131427848;
  
  public static final int detail_seperate_line = 2131427849;
  
  public static final int detail_status = 2131427850;
  
  public static final int detail_td_label = 2131427851;
  
  public static final int detail_time = 2131427852;
  
  public static final int detail_title = 2131427853;
  
  public static final int detail_tr = 2131427854;
  
  /**
   * The 14 dialog_ fields run from 2131427855 to 2131427868, with dialog_title_custom_wraper
   * (2131427866) just before dialog_title_wrap (2131427867). None shares a number with the Dialog
   * theme's 2131427562.
   */
  public static final int dialog_bottle_info = 2131427855;
  
  public static final int dialog_bottom_line = 2131427856;
  
  public static final int dialog_bottom_wrap = 2131427857;
  
  public static final int dialog_button_field = 2131427858;
  
  public static final int dialog_check_update_content = 2131427859;
  
  public static final int dialog_check_update_tips = 2131427860;
  
  public static final int dialog_icon_error = 2131427861;
  
  public static final int dialog_input = 2131427862;
  
  public static final int dialog_text_field = 2131427863;
  
  public static final int dialog_title = 2131427864;
  
  public static final int dialog_title_custom = 2131427865;
  
  public static final int dialog_title_custom_wraper = 2131427866;
  
  public static final int dialog_title_wrap = 2131427867;
  
  public static final int dialog_wrap = 2131427868;
  
  /**
   * The 14 download_ fields take 2131427869 to 2131427882. file_explorer_tab and
   * fingerprint_dialog_wrap follow at 2131427883 and 2131427884.
   */
  public static final int download_button_wrap = 2131427869;
  
  public static final int download_image = 2131427870;
  
  public static final int download_link = 2131427871;
  
  public static final int download_name = 2131427872;
  
  public static final int download_normal_size = 2131427873;
  
  public static final int download_progress_wrap = 2131427874;
  
  public static final int download_size = 2131427875;
  
  public static final int download_sub_wrap = 2131427876;
  
  public static final int download_tips = 2131427877;
  
  public static final int download_tips_error = 2131427878;
  
  public static final int download_tips_or = 2131427879;
  
  public static final int download_tips_wrap = 2131427880;
  
  public static final int download_wrap = 2131427881;
  
  public static final int download_wrap_inner = 2131427882;
  
  public static final int file_explorer_tab = 2131427883;
  
  public static final int fingerprint_dialog_wrap = 2131427884;
  
  /**
   * folderList_newHint_Animation (2131427885) comes just before the folderlist_ fields (2131427886
   * to 2131427892). Java treats folderList_ and folderlist_ as different names, so a reference
   * must match the case exactly.
   */
  public static final int folderList_newHint_Animation = 2131427885;
  
  /**
   * folderlist_icon_star (2131427886) and icon_star_folderlist (2131427911) use the same words in
   * a different order and are 25 apart. They are two fields, and neither can stand in for the
   * other.
   */
  public static final int folderlist_icon_star = 2131427886;
  
  public static final int folderlist_item = 2131427887;
  
  public static final int folderlist_item_accountname = 2131427888;
  
  public static final int folderlist_item_foldername = 2131427889;
  
  public static final int folderlist_item_subicon = 2131427890;
  
  public static final int folderlist_item_text = 2131427891;
  
  public static final int folderlist_item_title = 2131427892;
  
  public static final int ftn_empty_list_item = 2131427893;
  
  public static final int ftn_file_information_content = 2131427894;
  
  public static final int ftn_file_information_item = 2131427895;
  
  public static final int ftn_file_information_label = 2131427896;
  
  public static final int ftn_file_information_text = 2131427897;
  
  public static final int ftn_list_item = 2131427898;
  
  public static final int ftn_list_item_filename = 2131427899;
  
  public static final int ftn_list_item_size = 2131427900;
  
  public static final int ftn_list_item_thumb = 2131427901;
  
  public static final int ftn_preview_info_text = 2131427902;
  
  public static final int icon_arrow = 2131427903;
  
  public static final int icon_arrow_top = 2131427904;
  
  public static final int icon_check = 2131427905;
  
  public static final int icon_check_ope = 2131427906;
  
  public static final int icon_check_toggleview = 2131427907;
  
  public static final int icon_media_control = 2131427908;
  
  public static final int icon_note_media_player_control = 2131427909;
  
  public static final int icon_push_error = 2131427910;
  
  public static final int icon_star_folderlist = 2131427911;
  
  public static final int icon_uploadimg_arrow = 2131427912;
  
  /**
   * input_del (2131427913) and login_input_del (2131427947) end alike but are 34 apart. input_text
   * (2131427916) closes the four input_ fields, and keyman_button_add_text follows at 2131427917.
   */
  public static final int input_del = 2131427913;
  
  public static final int input_multiline = 2131427914;
  
  public static final int input_singleline = 2131427915;
  
  public static final int input_text = 2131427916;
  
  public static final int keyman_button_add_text = 2131427917;
  
  /**
   * The 14 list_group_ fields fill 2131427918 to 2131427931, with the four list_group_dark_item_
   * fields first at 2131427918 to 2131427921. register_list_group_item_top (2131428011) is a
   * separate ID with the same ending.
   */
  public static final int list_group_dark_item_bottom = 2131427918;
  
  public static final int list_group_dark_item_middle = 2131427919;
  
  public static final int list_group_dark_item_single = 2131427920;
  
  public static final int list_group_dark_item_top = 2131427921;
  
  public static final int list_group_darkbg_item_base = 2131427922;
  
  public static final int list_group_item_base = 2131427923;
  
  public static final int list_group_item_base_personal_info = 2131427924;
  
  public static final int list_group_item_bottom = 2131427925;
  
  public static final int list_group_item_edit = 2131427926;
  
  public static final int list_group_item_edit_personal_info = 2131427927;
  
  public static final int list_group_item_label = 2131427928;
  
  public static final int list_group_item_middle = 2131427929;
  
  public static final int list_group_item_single = 2131427930;
  
  public static final int list_group_item_top = 2131427931;
  
  /**
   * The nine list_item_ fields take 2131427932 to 2131427940, and list_section_label and list_tips
   * follow at 2131427941 and 2131427942.
   */
  public static final int list_item_chevron = 2131427932;
  
  public static final int list_item_chevron_setting = 2131427933;
  
  public static final int list_item_content = 2131427934;
  
  public static final int list_item_convnum = 2131427935;
  
  public static final int list_item_from = 2131427936;
  
  public static final int list_item_selected_content_page_large_text = 2131427937;
  
  public static final int list_item_star = 2131427938;
  
  public static final int list_item_tag = 2131427939;
  
  public static final int list_item_unselected_content_page_large_text = 2131427940;
  
  public static final int list_section_label = 2131427941;
  
  public static final int list_tips = 2131427942;
  
  /**
   * The 16 login_ fields take 2131427943 to 2131427958. mediumCustomProgressBar (2131427959) and
   * moai_daemon_invisible (2131427960) come next.
   */
  public static final int login_check = 2131427943;
  
  public static final int login_checkbox = 2131427944;
  
  public static final int login_field = 2131427945;
  
  public static final int login_input = 2131427946;
  
  public static final int login_input_del = 2131427947;
  
  public static final int login_label = 2131427948;
  
  public static final int login_mask = 2131427949;
  
  public static final int login_page_wrap = 2131427950;
  
  public static final int login_password_view = 2131427951;
  
  public static final int login_tab_base = 2131427952;
  
  public static final int login_tab_left = 2131427953;
  
  public static final int login_tab_middle = 2131427954;
  
  public static final int login_tab_right = 2131427955;
  
  public static final int login_tab_wrap = 2131427956;
  
  public static final int login_title = 2131427957;
  
  public static final int login_wrap = 2131427958;
  
  public static final int mediumCustomProgressBar = 2131427959;
  
  public static final int moai_daemon_invisible = 2131427960;
  
  public static final int nav_bot = 2131427961;
  
  public static final int nav_bot_flexitem = 2131427962;
  
  public static final int nav_bot_heigher = 2131427963;
  
  public static final int note_media_player_seekbar = 2131427964;
  
  public static final int note_media_player_text = 2131427965;
  
  public static final int note_media_player_wrap = 2131427966;
  
  public static final int notelist_subject = 2131427967;
  
  public static final int notification_credit_card_bill_item_con = 2131427968;
  
  public static final int notification_credit_card_bill_item_label = 2131427969;
  
  /**
   * qmtips_ (2131427970 to 2131427973), qmtoast (2131427974) and the ten qmui_ fields (2131427975
   * to 2131427984) form one run of 15 values. qmui_dialog_theme_base, at 2131427980, is distinct
   * from QMUI_TipDialog's 2131427574, and Java keeps the two names apart by case.
   */
  public static final int qmtips_icon = 2131427970;
  
  public static final int qmtips_subTitle_text = 2131427971;
  
  public static final int qmtips_text = 2131427972;
  
  public static final int qmtips_wrap = 2131427973;
  
  public static final int qmtoast = 2131427974;
  
  public static final int qmui_dialog_action = 2131427975;
  
  public static final int qmui_dialog_action_wrap = 2131427976;
  
  public static final int qmui_dialog_checkable_menu_item = 2131427977;
  
  public static final int qmui_dialog_custom = 2131427978;
  
  public static final int qmui_dialog_menu_item = 2131427979;
  
  public static final int qmui_dialog_theme_base = 2131427980;
  
  public static final int qmui_dialog_title = 2131427981;
  
  public static final int qmui_dialog_wrap = 2131427982;
  
  public static final int qmui_tip_dialog_wrap = 2131427983;
  
  public static final int qmui_tips_point = 2131427984;
  
  public static final int readmail_attach_item_thumb = 2131427985;
  
  public static final int readmail_attach_list_item = 2131427986;
  
  public static final int readmail_detail_value = 2131427987;
  
  public static final int readmail_header_attach = 2131427988;
  
  /**
   * The seven recall_mail_ fields take 2131427989 to 2131427995, directly after the four readmail_
   * fields at 2131427985 to 2131427988.
   */
  public static final int recall_mail_address = 2131427989;
  
  public static final int recall_mail_avatar = 2131427990;
  
  public static final int recall_mail_icon = 2131427991;
  
  public static final int recall_mail_item = 2131427992;
  
  public static final int recall_mail_nickname = 2131427993;
  
  public static final int recall_mail_right_common = 2131427994;
  
  public static final int recall_mail_status = 2131427995;
  
  /**
   * The six record_panel_ fields cross from 2131427999 (record_panel_mask) to 2131428000
   * (record_panel_text). Nothing changes at that point, because the run simply adds one per field.
   */
  public static final int record_panel_anim = 2131427996;
  
  public static final int record_panel_button_wrap = 2131427997;
  
  public static final int record_panel_light = 2131427998;
  
  public static final int record_panel_mask = 2131427999;
  
  public static final int record_panel_text = 2131428000;
  
  public static final int record_panel_wrap = 2131428001;
  
  /**
   * The 17 register_ fields take 2131428002 to 2131428018, with the five
   * register_list_group_label_ fields at 2131428012 to 2131428016.
   */
  public static final int register_check_box = 2131428002;
  
  public static final int register_clear_button = 2131428003;
  
  public static final int register_input = 2131428004;
  
  public static final int register_input_btn = 2131428005;
  
  public static final int register_input_divider = 2131428006;
  
  public static final int register_input_label = 2131428007;
  
  public static final int register_input_view = 2131428008;
  
  public static final int register_list_group_item_bottom = 2131428009;
  
  public static final int register_list_group_item_middle = 2131428010;
  
  public static final int register_list_group_item_top = 2131428011;
  
  public static final int register_list_group_label_buttom = 2131428012;
  
  public static final int register_list_group_label_license = 2131428013;
  
  public static final int register_list_group_label_linkify = 2131428014;
  
  public static final int register_list_group_label_middle = 2131428015;
  
  public static final int register_list_group_label_top = 2131428016;
  
  public static final int register_list_text_view = 2131428017;
  
  public static final int register_listwrap = 2131428018;
  
  /**
   * The save_velnelia_ fields hold 2131428019 to 2131428022, while the plain velnelia_ fields sit
   * at 2131428056 to 2131428060, 37 later. The shared word does not tie their values.
   */
  public static final int save_velnelia_sub_tips = 2131428019;
  
  public static final int save_velnelia_tips = 2131428020;
  
  public static final int save_velnelia_tips_with_icon_wrap = 2131428021;
  
  public static final int save_velnelia_tips_wrap = 2131428022;
  
  /**
   * schedule_credit_bill_info_content and _title (2131428023, 2131428024) share words with
   * notification_credit_card_bill_item_con and _label (2131427968, 2131427969) but are 55 apart.
   */
  public static final int schedule_credit_bill_info_content = 2131428023;
  
  public static final int schedule_credit_bill_info_title = 2131428024;
  
  /**
   * search_toggle_background (2131428025) and toggle_background (2131428042) are 17 apart; the
   * searchbar_ fields between them take 2131428026 to 2131428028.
   */
  public static final int search_toggle_background = 2131428025;
  
  public static final int searchbar_list_itm_btn = 2131428026;
  
  public static final int searchbar_list_wrap = 2131428027;
  
  public static final int searchbar_wrap = 2131428028;
  
  /**
   * The twelve setting_ fields take 2131428029 to 2131428040, with setting_lable at 2131428038
   * between setting_item_right_text (2131428037) and setting_padding (2131428039).
   */
  public static final int setting_about_copyright = 2131428029;
  
  public static final int setting_about_text = 2131428030;
  
  public static final int setting_bluetext = 2131428031;
  
  public static final int setting_container = 2131428032;
  
  public static final int setting_item = 2131428033;
  
  public static final int setting_item_button = 2131428034;
  
  public static final int setting_item_left = 2131428035;
  
  public static final int setting_item_right = 2131428036;
  
  public static final int setting_item_right_text = 2131428037;
  
  public static final int setting_lable = 2131428038;
  
  public static final int setting_padding = 2131428039;
  
  public static final int setting_tip_text = 2131428040;
  
  public static final int tip_label = 2131428041;
  
  public static final int toggle_background = 2131428042;
  
  /**
   * The two toggleview_item_ text fields and the three other toggleview_ fields take 2131428043 to
   * 2131428047, after tip_label (2131428041) and toggle_background (2131428042).
   */
  public static final int toggleview_item_text = 2131428043;
  
  public static final int toggleview_item_text_right = 2131428044;
  
  public static final int toggleview_list = 2131428045;
  
  public static final int toggleview_list_item = 2131428046;
  
  public static final int toggleview_wrap = 2131428047;
  
  /**
   * The six topbar_ fields take 2131428048 to 2131428053, and unread_blue and unread_red follow at
   * 2131428054 and 2131428055.
   */
  public static final int topbar = 2131428048;
  
  public static final int topbar_center = 2131428049;
  
  public static final int topbar_left = 2131428050;
  
  public static final int topbar_right = 2131428051;
  
  public static final int topbar_title = 2131428052;
  
  public static final int topbar_title_arrow = 2131428053;
  
  public static final int unread_blue = 2131428054;
  
  public static final int unread_red = 2131428055;
  
  public static final int velnelia_attach_name = 2131428056;
  
  public static final int velnelia_attachment_btn = 2131428057;
  
  public static final int velnelia_attachment_image = 2131428058;
  
  public static final int velnelia_attachment_image_icon = 2131428059;
  
  public static final int velnelia_attachment_image_wrap = 2131428060;
  
  /**
   * The seven welcome_page_ fields take 2131428061 to 2131428067, with
   * welcome_page_update_text_sub directly after welcome_page_update_text.
   */
  public static final int welcome_page_center = 2131428061;
  
  public static final int welcome_page_circle = 2131428062;
  
  public static final int welcome_page_image = 2131428063;
  
  public static final int welcome_page_link = 2131428064;
  
  public static final int welcome_page_text = 2131428065;
  
  public static final int welcome_page_update_text = 2131428066;
  
  /**
   * At 2131428067 this is the largest value in the class. With the smallest, 2131427328, the 740
   * fields fit a span of exactly 740 numbers (2131428067 - 2131427328 + 1), so any repeated value
   * would force a gap somewhere in the span. The value is below Integer.MAX_VALUE, 2147483647, so
   * none of these ints is negative.
   */
  public static final int welcome_page_update_text_sub = 2131428067;
}
