/*
 * Declares the feature subcomponents to Dagger. Each class in the subcomponents array becomes a
 * child of the component that includes this module, so its graph can use the parent's bindings,
 * such as the named Retrofits and Firebase instances. Its nested Factory becomes a binding the
 * parent can return or inject. A listed class must be annotated @Subcomponent and declare a
 * Factory or Builder, or the build fails; the order of the list carries no meaning.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.add_resident.di.AddResidentComponent
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.authentication.di.AuthenticationComponent
import com.sydarix.app.beats.di.BeatsComponent
import com.sydarix.app.camera.add_face.di.AddFaceComponent
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.history.di.HistoryComponent
import com.sydarix.app.camera.stream.di.StreamComponent
import com.sydarix.app.common.BaseFragmentComponent
import com.sydarix.app.country.di.CountryComponent
import com.sydarix.app.coupons.di.CouponsComponent
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.help.di.HelpComponent
import com.sydarix.app.home.di.HomeComponent
import com.sydarix.app.home.fullscreen.di.FullScreenComponent
import com.sydarix.app.incidents.di.IncidentsComponent
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.notifications.di.NotificationsComponent
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.payment.di.PaymentComponent
import com.sydarix.app.pinlocation.di.PinLocationComponent
import com.sydarix.app.plans.di.PlansComponent
import com.sydarix.app.property.di.PropertyComponent
import com.sydarix.app.refer.di.ReferComponent
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.residents.di.ResidentsComponent
import com.sydarix.app.secure.di.SecureComponent
import com.sydarix.app.services.di.ServicesComponent
import com.sydarix.app.settings.di.SettingsComponent
import com.sydarix.app.sos.di.SOSComponent
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.user_profile.di.UserProfileComponent
import com.sydarix.app.visitors.di.VisitorComponent

import dagger.Module

/**
 * Names every subcomponent that ApplicationComponent hands out a factory for, so that they are children
 * of the application graph.
 */
@Module(subcomponents = [
    AlertComponent::class,
    AuthenticationComponent::class,
    HomeComponent::class,
    OnBoardingComponent::class,
    UserProfileComponent::class,
    CouponsComponent::class,
    CountryComponent::class,
    ServicesComponent::class,
    PaymentComponent::class,
    SubscriptionComponent::class,
    StreamComponent::class,
    FullScreenComponent::class,
    ReferComponent::class,
    HistoryComponent::class,
    SettingsComponent::class,
    RequestComponent::class,
    CameraComponent::class,
    PropertyComponent::class,
    AddResidentComponent::class,
    ResidentsComponent::class,
    PinLocationComponent::class,
    LocalComponent::class,
    SOSComponent::class,
    VisitorComponent::class,
    IncidentsComponent::class,
    NotificationsComponent::class,
    FaceLibraryComponent::class,
    AddFaceComponent::class,
    HelpComponent::class,
    AlarmComponent::class,
    PlansComponent::class,
    BaseFragmentComponent::class,
    SecureComponent::class,
    BeatsComponent::class
])
/**
 * The class has no members, and including it in a component's modules is all it does. A new
 * feature component joins the graph by being added to the array above. Listing it here also lets
 * any parent binding inject its Factory, not only the component's own factory methods.
 */
class SubcomponentsModule
