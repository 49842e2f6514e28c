/*
 * Declares the app-wide Dagger graph: a singleton-scoped component built from the listed modules.
 * Activities, one ViewModel and one fragment reach it through members-injection methods, and
 * feature child components are built through the Factory accessors it exposes. The Application
 * instance enters only through the nested Factory, so the component must be created before any
 * inject call or any child factory is used. Module bindings and the bound Application are visible
 * to every child built here, and singleton-scoped bindings are shared across them for the life of
 * one component instance.
 */
package com.sydarix.app.common.di.component

import android.app.Application

import com.sydarix.app.add_resident.AddResidentViewModel
import com.sydarix.app.add_resident.di.AddResidentComponent
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.area.AreaActivity
import com.sydarix.app.area.di.AreaModule
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.authentication.di.AuthenticationComponent
import com.sydarix.app.authentication.di.AuthenticationModule
import com.sydarix.app.authentication.di.TokenModule
import com.sydarix.app.beats.di.BeatsComponent
import com.sydarix.app.bottombar.activity.AddResidentActivity
import com.sydarix.app.bottombar.activity.ExploreMoreActivity
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.activity.ProfileActivity
import com.sydarix.app.bottombar.activity.ReferActivity
import com.sydarix.app.bottombar.activity.ReferralsActivity
import com.sydarix.app.bottombar.activity.ResidentsActivity
import com.sydarix.app.bottombar.activity.SosActivity
import com.sydarix.app.bottombar.activity.SosDetailActivity
import com.sydarix.app.bottombar.activity.SubscriptionActivity
import com.sydarix.app.bottombar.di.BottomBarModule
import com.sydarix.app.camera.add_face.di.AddFaceComponent
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.di.VideoStreamModule
import com.sydarix.app.camera.history.HistoryActivity
import com.sydarix.app.camera.history.LandScapeHistoryActivity
import com.sydarix.app.camera.history.di.HistoryComponent
import com.sydarix.app.camera.stream.StreamActivity
import com.sydarix.app.camera.stream.di.StreamComponent
import com.sydarix.app.common.BaseFragmentComponent
import com.sydarix.app.common.di.modules.AddReferralModule
import com.sydarix.app.common.di.modules.CamerasModule
import com.sydarix.app.common.di.modules.FacebookEventsModule
import com.sydarix.app.common.di.modules.FirebaseModule
import com.sydarix.app.common.di.modules.ImagesModule
import com.sydarix.app.common.di.modules.MixpanelModule
import com.sydarix.app.common.di.modules.NetworkModule
import com.sydarix.app.common.di.modules.RefreshModule
import com.sydarix.app.common.di.modules.RoomDatabaseModule
import com.sydarix.app.common.di.modules.SdkModules
import com.sydarix.app.common.di.modules.SosModule
import com.sydarix.app.common.di.modules.SubcomponentsModule
import com.sydarix.app.common.di.modules.UserProfileModule
import com.sydarix.app.country.di.CountryComponent
import com.sydarix.app.coupons.di.CouponsComponent
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.sydarix.app.help.di.HelpComponent
import com.sydarix.app.home.di.HomeComponent
import com.sydarix.app.home.fullscreen.di.FullScreenComponent
import com.sydarix.app.incidents.di.IncidentsComponent
import com.sydarix.app.introduction.IntroductionActivity
import com.sydarix.app.local.PinIncidentFragment
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.notifications.di.NotificationsComponent
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.payment.PaymentFailureActivity
import com.sydarix.app.payment.PaymentSuccessActivity
import com.sydarix.app.payment.TransactionStatusActivity
import com.sydarix.app.payment.di.PaymentComponent
import com.sydarix.app.payment.di.PaymentModule
import com.sydarix.app.pinlocation.di.PinLocationComponent
import com.sydarix.app.plans.di.PlansComponent
import com.sydarix.app.property.di.PropertyComponent
import com.sydarix.app.refer.di.ReferComponent
import com.sydarix.app.refresh.RefreshActivity
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.residents.di.ResidentsComponent
import com.sydarix.app.secure.RequestVigilSuccessActivity
import com.sydarix.app.secure.di.SecureComponent
import com.sydarix.app.services.di.ServicesComponent
import com.sydarix.app.settings.di.SettingsComponent
import com.sydarix.app.sos.di.SOSComponent
import com.sydarix.app.splash.SplashActivity
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.user_profile.di.UserProfileComponent
import com.sydarix.app.visitors.di.VisitorComponent

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [
    BottomBarModule::class, VideoStreamModule::class, NetworkModule::class, SubcomponentsModule::class, ImagesModule::class, FirebaseModule::class,
    RoomDatabaseModule::class,
    SdkModules::class, CamerasModule::class, SosModule::class, TokenModule::class, AreaModule::class, UserProfileModule::class,
    PaymentModule::class, AddReferralModule::class, RefreshModule::class, MixpanelModule::class, FacebookEventsModule::class, AuthenticationModule::class
])
interface ApplicationComponent {

    /**
     * Each accessor returning a nested Factory lets callers build a child component that inherits
     * this graph; the child's own modules and scope are declared with that child, not here.
     */
    fun alertComponent(): AlertComponent.Factory

    fun inject(activity: IntroductionActivity)
    fun inject(activity: AuthenticationActivity)
    fun authenticationComponent(): AuthenticationComponent.Factory

    fun inject(activity: NewBottomBarActivity)
    fun homeComponent(): HomeComponent.Factory

    fun inject(activity: SplashActivity)
    fun onBoardingComponent(): OnBoardingComponent.Factory

    fun userProfileComponent(): UserProfileComponent.Factory
    fun inject(activity: ProfileActivity)

    fun inject(activity: AreaActivity)
    fun couponsComponent(): CouponsComponent.Factory

    /**
     * The accessor name differs from the returned type: dialCodeComponent() is what yields
     * CountryComponent.Factory.
     */
    fun dialCodeComponent(): CountryComponent.Factory

    fun servicesComponent(): ServicesComponent.Factory

    fun inject(activity: PaymentActivity)
    fun inject(activity: PaymentFailureActivity)
    fun inject(activity: PaymentSuccessActivity)
    fun inject(activity: TransactionStatusActivity)
    /**
     * The four payment screens are injected directly here, while PaymentComponent.Factory builds a
     * separate child graph; PaymentModule in the module list makes its bindings reachable from
     * both paths.
     */
    fun paymentComponent(): PaymentComponent.Factory

    fun inject(activity: SubscriptionActivity)
    fun subscriptionComponent(): SubscriptionComponent.Factory

    fun streamComponent(): StreamComponent.Factory
    fun fullScreenComponent(): FullScreenComponent.Factory
    fun inject(activity: StreamActivity)

    fun inject(activity: ReferActivity)
    fun inject(activity: ReferralsActivity)
    fun referComponent(): ReferComponent.Factory

    fun inject(activity: HistoryActivity)
    fun inject(activity: LandScapeHistoryActivity)
    fun historyComponent(): HistoryComponent.Factory

    fun inject(activity: ExploreMoreActivity)
    fun settingsComponent(): SettingsComponent.Factory

    fun requestComponent(): RequestComponent.Factory

    fun cameraComponent(): CameraComponent.Factory

    fun propertyComponent(): PropertyComponent.Factory
    fun inject(activity: AddResidentActivity)
    fun inject(residentsActivity: ResidentsActivity)
    fun inject(residentViewModel: AddResidentViewModel)
    fun addResidentsComponent(): AddResidentComponent.Factory
    fun residentsComponent(): ResidentsComponent.Factory

    fun pinLocationComponent(): PinLocationComponent.Factory
    fun localComponent(): LocalComponent.Factory

    fun sosComponent(): SOSComponent.Factory
    fun inject(activity: SosActivity)
    fun inject(activity: SosDetailActivity)

    fun visitorComponent(): VisitorComponent.Factory
    fun incidentsComponent(): IncidentsComponent.Factory
    fun notificationsComponent(): NotificationsComponent.Factory

    fun inject(activity: RefreshActivity)
    fun faceLibraryComponent(): FaceLibraryComponent.Factory
    /**
     * Here too the name differs from the type: attachFaceComponent() returns
     * AddFaceComponent.Factory.
     */
    fun attachFaceComponent(): AddFaceComponent.Factory

    fun helpComponent(): HelpComponent.Factory

    fun alarmComponent(): AlarmComponent.Factory

    fun plansComponent(): PlansComponent.Factory

    fun baseFragmentComponent(): BaseFragmentComponent.Factory

    fun inject(requestVigilSuccessActivity: RequestVigilSuccessActivity)
    fun secureComponent(): SecureComponent.Factory

    fun beatsComponent(): BeatsComponent.Factory

    fun inject(pinIncidentFragment: PinIncidentFragment)

    /**
     * Dagger generates the implementation of this factory, and create is the single way to obtain
     * the graph.
     */
    @Component.Factory
    interface Factory {
        // @BindsInstance adds the given Application to the graph as a binding, so modules and
        // injected classes can request Application without a provider method.
        fun create(
            @BindsInstance application: Application
        ) : ApplicationComponent
    }
}
