/*
 * Turns an inflated layout root into its typed binding object by matching first the layout id and
 * then the root view's tag string. The method keeps no state: each call reads the tag once and
 * builds a new binding around the given component and view. There are three outcomes: a binding
 * when id and tag agree, null for a layout id with no case, and an IllegalArgumentException when
 * the id is known but the tag matches none of its strings.
 */
package com.sis.quotesandstatus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telberex.binding.ActivityContactUsBinding;
import com.telberex.binding.ActivityFaqBinding;
import com.telberex.binding.AppStatusBinding;
import com.telberex.binding.CategoryCardBinding;
import com.telberex.binding.DialogSuccessInAppBinding;
import com.telberex.binding.ExitDialogBinding;
import com.telberex.binding.ExitPopupBinding;
import com.telberex.binding.HomeBinding;
import com.telberex.binding.HomeContentBinding;
import com.telberex.binding.InAppDialogBinding;
import com.telberex.binding.InAppDialogLinearBinding;
import com.telberex.binding.InAppDialogRelativeBinding;
import com.telberex.binding.InAppPurchaseBinding;
import com.telberex.binding.InAppRateDialogBinding;
import com.telberex.binding.LanguageListBinding;
import com.telberex.binding.NativeAdBinding;
import com.telberex.binding.NativeAdCardBinding;
import com.telberex.binding.PermissionDialogBinding;
import com.telberex.binding.QuoteBinding;
import com.telberex.binding.QuoteItemBinding;
import com.telberex.binding.QuoteLikeBinding;
import com.telberex.binding.RootLayoutBinding;
import com.telberex.binding.SimpleItemBinding;
import com.telberex.binding.ToolbarBinding;

/**
 * Maps each data binding layout to its binding class, as the data binding build generates it.
 * DataBindingUtil loads this class by name from the app's package. The root tag tells the
 * configuration of a layout apart, so activity_todays_quotes gets one binding per folder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only the tag of the view passed in is checked, so it should be the layout's root view. The
     * component is handed unchanged to whichever binding is built.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once and compared by calling equals on the string constant, so a null
        // tag never throws here. It just matches nothing and leads to the exception at the end.
        final Object tag = view.getTag();
        // Each known case returns on a matching tag and otherwise breaks out of the switch, and
        // only the default returns null. Falling out of the switch therefore means a known layout
        // id with an unexpected tag.
        switch (layoutId) {
            case R.layout.activity_home:
                if ("layout/activity_home_0".equals(tag)) {
                    return new HomeBinding(component, view);
                }
                break;
            case R.layout.content_home:
                if ("layout/content_home_0".equals(tag)) {
                    return new HomeContentBinding(component, view);
                }
                break;
            case R.layout.toolbar:
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBinding(component, view);
                }
                break;
            case R.layout.dialog_layout_exit_app:
                if ("layout/dialog_layout_exit_app_0".equals(tag)) {
                    return new ExitDialogBinding(component, view);
                }
                break;
            case R.layout.layout_exit_popup:
                if ("layout/layout_exit_popup_0".equals(tag)) {
                    return new ExitPopupBinding(component, view);
                }
                break;
            case R.layout.dialog_app_permissions:
                if ("layout/dialog_app_permissions_0".equals(tag)) {
                    return new PermissionDialogBinding(component, view);
                }
                break;
            case R.layout.activity_app_status:
                if ("layout/activity_app_status_0".equals(tag)) {
                    return new AppStatusBinding(component, view);
                }
                break;
            case R.layout.activity_contact_us:
                if ("layout/activity_contact_us_0".equals(tag)) {
                    return new ActivityContactUsBinding(component, view);
                }
                break;
            case R.layout.activity_faq:
                if ("layout/activity_faq_0".equals(tag)) {
                    return new ActivityFaqBinding(component, view);
                }
                break;
            case R.layout.row_layout_faq:
                if ("layout/row_layout_faq_0".equals(tag)) {
                    return new SimpleItemBinding(component, view);
                }
                break;
            case R.layout.activity_splash:
                if ("layout/activity_splash_0".equals(tag)) {
                    return new RootLayoutBinding(component, view);
                }
                break;
            case R.layout.row_layout_categories:
                if ("layout/row_layout_categories_0".equals(tag)) {
                    return new CategoryCardBinding(component, view);
                }
                break;
            // The tag names the resource folder the view came from. For example, on an API 21 or
            // newer device Android picks the layout-v21 variant, whose root tag starts with
            // layout-v21/, so the second test matches and a QuoteLikeBinding is returned. Older
            // devices get the plain layout folder and a QuoteBinding. Callers can receive either
            // of two classes for the same layout id.
            case R.layout.activity_todays_quotes:
                if ("layout/activity_todays_quotes_0".equals(tag)) {
                    return new QuoteBinding(component, view);
                }
                if ("layout-v21/activity_todays_quotes_0".equals(tag)) {
                    return new QuoteLikeBinding(component, view);
                }
                break;
            case R.layout.activity_quotes_list:
                if ("layout/activity_quotes_list_0".equals(tag)) {
                    return new LanguageListBinding(component, view);
                }
                break;
            case R.layout.row_layout_quotes:
                if ("layout/row_layout_quotes_0".equals(tag)) {
                    return new QuoteItemBinding(component, view);
                }
                break;
            case R.layout.layout_native_fb:
                if ("layout/layout_native_fb_0".equals(tag)) {
                    return new NativeAdCardBinding(component, view);
                }
                break;
            case R.layout.layout_native_fb_popup:
                if ("layout/layout_native_fb_popup_0".equals(tag)) {
                    return new NativeAdBinding(component, view);
                }
                break;
            case R.layout.activity_premium_features:
                if ("layout/activity_premium_features_0".equals(tag)) {
                    return new InAppPurchaseBinding(component, view);
                }
                break;
            // The four in-app dialog layouts each map to a different binding class. Each id
            // matches exactly one case, so the order of the cases has no effect.
            case R.layout.dialog_in_app_combo_offer:
                if ("layout/dialog_in_app_combo_offer_0".equals(tag)) {
                    return new InAppDialogBinding(component, view);
                }
                break;
            case R.layout.dialog_in_app_remove_ads:
                if ("layout/dialog_in_app_remove_ads_0".equals(tag)) {
                    return new InAppDialogLinearBinding(component, view);
                }
                break;
            case R.layout.dialog_in_app_remove_watermark:
                if ("layout/dialog_in_app_remove_watermark_0".equals(tag)) {
                    return new InAppDialogRelativeBinding(component, view);
                }
                break;
            case R.layout.dialog_in_app_restore:
                if ("layout/dialog_in_app_restore_0".equals(tag)) {
                    return new InAppRateDialogBinding(component, view);
                }
                break;
            case R.layout.dialog_success_in_app:
                if ("layout/dialog_success_in_app_0".equals(tag)) {
                    return new DialogSuccessInAppBinding(component, view);
                }
                break;
            // Returning null instead of throwing lets callers test whether a layout id has a
            // binding at all.
            default:
                // not a data binding layout
                return null;
        }
        // For example, asked for R.layout.activity_faq with a view whose tag is null, that case
        // breaks and the message reads "The tag for activity_faq is invalid. Received: null",
        // using the entry name looked up from layoutId.
        throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
                + " is invalid. Received: " + tag);
    }
}
