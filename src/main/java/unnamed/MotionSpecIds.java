/*
 * Integer resource identifiers for Material motion specs, animators and interpolators, one
 * constant for each resource. Each is a static final int with a constant initializer, so the
 * compiler copies its value into the code that reads it. Changing a value here therefore needs
 * those callers to be recompiled. The values must match the identifiers in the resource table and
 * are not derived from anything in the code.
 */
package unnamed;

public final class MotionSpecIds {
    public static final int design_appbar_state_list_animator = 2130837505;
    public static final int design_fab_hide_motion_spec = 2130837506;
    public static final int design_fab_show_motion_spec = 2130837507;
    public static final int linear_indeterminate_line1_head_interpolator = 2130837510;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837511;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837512;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837513;
    public static final int mtrl_btn_state_list_anim = 2130837514;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837515;
    public static final int mtrl_card_state_list_anim = 2130837516;
    public static final int mtrl_chip_state_list_anim = 2130837517;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837518;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837519;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837520;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837521;
    public static final int mtrl_extended_fab_state_list_animator = 2130837522;
    public static final int mtrl_fab_hide_motion_spec = 2130837523;
    public static final int mtrl_fab_show_motion_spec = 2130837524;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837525;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837526;
}
