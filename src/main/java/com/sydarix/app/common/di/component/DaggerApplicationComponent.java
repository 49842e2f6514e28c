/*
 * Builds the application-wide Dagger object graph for one Android Application and hands out
 * feature subcomponents that fill the injectable fields of activities and fragments.
 * Factory.create checks the Application for null, creates one instance of each top-level module
 * and passes them to the private constructor. The constructor stores the Application and then runs
 * initialize, which wires every shared provider before any injection can happen. Shared objects
 * (Firebase clients, the OkHttp client, three Retrofit instances, the Room database, Glide and the
 * API services) are memoized per component, while ViewModels and repositories are constructed anew
 * on every injection. Feature subcomponents are inner classes, so they read the outer providers
 * and the stored Application directly.
 */
package com.sydarix.app.common.di.component;

import android.app.Application;

import com.Player.web.websocket.ClientCore;
import com.sydarix.app.add_resident.AddResidentFragment;
import com.sydarix.app.add_resident.AddResidentFragment_MembersInjector;
import com.sydarix.app.add_resident.AddResidentViewModel;
import com.sydarix.app.add_resident.di.AddResidentComponent;
import com.sydarix.app.add_resident.di.AddResidentModule;
import com.sydarix.app.add_resident.di.AddResidentModule_ProvideAddResidentApiFactory;
import com.sydarix.app.add_resident.network.AddResidentApiService;
import com.sydarix.app.alert.AlertFragment;
import com.sydarix.app.alert.AlertFragment_MembersInjector;
import com.sydarix.app.alert.AlertViewModel;
import com.sydarix.app.alert.CameraFilterFragment;
import com.sydarix.app.alert.DateTimeFilterFragment;
import com.sydarix.app.alert.DummyMapFragment;
import com.sydarix.app.alert.MoreCameraFilterFragment;
import com.sydarix.app.alert.data.AlertRepository;
import com.sydarix.app.alert.di.AlertComponent;
import com.sydarix.app.alert.di.AlertModule;
import com.sydarix.app.alert.di.AlertModule_ProvideAlertsApiFactory;
import com.sydarix.app.alert.network.AlertApiService;
import com.sydarix.app.area.AreaActivity;
import com.sydarix.app.area.AreaActivity_MembersInjector;
import com.sydarix.app.area.AreaViewModel;
import com.sydarix.app.area.di.AreaModule;
import com.sydarix.app.area.di.AreaModule_ProvideAreaApiFactory;
import com.sydarix.app.area.network.AreaApiService;
import com.sydarix.app.authentication.AuthenticationActivity;
import com.sydarix.app.authentication.AuthenticationActivity_MembersInjector;
import com.sydarix.app.authentication.AuthenticationFragment;
import com.sydarix.app.authentication.AuthenticationViewModel;
import com.sydarix.app.authentication.OtpFragment;
import com.sydarix.app.authentication.PhoneNumberFragment;
import com.sydarix.app.authentication.di.AuthenticationComponent;
import com.sydarix.app.authentication.di.AuthenticationModule;
import com.sydarix.app.authentication.di.AuthenticationModule_ProvideAuthenticationApiServiceFactory;
import com.sydarix.app.authentication.di.TokenModule;
import com.sydarix.app.authentication.di.TokenModule_ProvideTemporaryTokenApiFactory;
import com.sydarix.app.authentication.di.TokenModule_ProvideValidatePhoneApiFactory;
import com.sydarix.app.authentication.network.AuthenticationApiService;
import com.sydarix.app.authentication.network.TemporaryTokenApiService;
import com.sydarix.app.authentication.network.ValidatePhoneApiService;
import com.sydarix.app.beats.BeatsFragment;
import com.sydarix.app.beats.BeatsFragment_MembersInjector;
import com.sydarix.app.beats.BeatsViewModel;
import com.sydarix.app.beats.di.BeatsComponent;
import com.sydarix.app.beats.di.BeatsModule;
import com.sydarix.app.beats.di.BeatsModule_ProvideBeatsApiFactory;
import com.sydarix.app.beats.network.BeatsApiService;
import com.sydarix.app.bottombar.activity.AddResidentActivity;
import com.sydarix.app.bottombar.activity.ExploreMoreActivity;
import com.sydarix.app.bottombar.activity.NewBottomBarActivity;
import com.sydarix.app.bottombar.activity.NewBottomBarActivity_MembersInjector;
import com.sydarix.app.bottombar.activity.ProfileActivity;
import com.sydarix.app.bottombar.activity.ReferActivity;
import com.sydarix.app.bottombar.activity.ReferralsActivity;
import com.sydarix.app.bottombar.activity.ResidentsActivity;
import com.sydarix.app.bottombar.activity.SosActivity;
import com.sydarix.app.bottombar.activity.SosDetailActivity;
import com.sydarix.app.bottombar.activity.SubscriptionActivity;
import com.sydarix.app.bottombar.di.BottomBarModule;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideBeatReportApiFactory;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideFcmTokenApiFactory;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideLogoutApiFactory;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideTokenApiFactory;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideUpgradeApiFactory;
import com.sydarix.app.bottombar.di.BottomBarModule_ProvideVisitorApiFactory;
import com.sydarix.app.bottombar.network.BeatReportApiService;
import com.sydarix.app.bottombar.network.FcmTokenApiService;
import com.sydarix.app.bottombar.network.LogoutApiService;
import com.sydarix.app.bottombar.network.TokenApiService;
import com.sydarix.app.bottombar.network.UpgradeApiService;
import com.sydarix.app.bottombar.network.VisitorApiService;
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel;
import com.sydarix.app.camera.AddCameraFragment;
import com.sydarix.app.camera.AddCameraFragment_MembersInjector;
import com.sydarix.app.camera.CameraDetailFragment;
import com.sydarix.app.camera.CameraFragment;
import com.sydarix.app.camera.CameraFragment_MembersInjector;
import com.sydarix.app.camera.CameraQRCodeFragment;
import com.sydarix.app.camera.CameraSetupSuccessFragment;
import com.sydarix.app.camera.CameraViewModel;
import com.sydarix.app.camera.ChooseCameraFragment;
import com.sydarix.app.camera.ChooseWifiFragment;
import com.sydarix.app.camera.EnterCameraNameFragment;
import com.sydarix.app.camera.EnterWifiPasswordFragment;
import com.sydarix.app.camera.EventActionOptionFragment;
import com.sydarix.app.camera.ModeratorFragment;
import com.sydarix.app.camera.RegisterCameraActivity;
import com.sydarix.app.camera.RegisterCameraActivity_MembersInjector;
import com.sydarix.app.camera.RegisterCameraViewModel;
import com.sydarix.app.camera.SimCameraVideoStreamFragment;
import com.sydarix.app.camera.SimCameraVideoStreamFragment_MembersInjector;
import com.sydarix.app.camera.UpgradeFragment;
import com.sydarix.app.camera.add_face.AddFaceFragment;
import com.sydarix.app.camera.add_face.AddFaceFragment_MembersInjector;
import com.sydarix.app.camera.add_face.AddFaceViewModel;
import com.sydarix.app.camera.add_face.di.AddFaceComponent;
import com.sydarix.app.camera.add_face.di.AddFaceModule;
import com.sydarix.app.camera.add_face.di.AddFaceModule_ProvideAddFaceApiServiceFactory;
import com.sydarix.app.camera.add_face.network.AddFaceApiService;
import com.sydarix.app.camera.alarm.AddAlarmFragment;
import com.sydarix.app.camera.alarm.AddAlarmFragment_MembersInjector;
import com.sydarix.app.camera.alarm.AlarmEventTypeFragment;
import com.sydarix.app.camera.alarm.AlarmFragment;
import com.sydarix.app.camera.alarm.AlarmFragment_MembersInjector;
import com.sydarix.app.camera.alarm.AlarmWeekdaysFragment;
import com.sydarix.app.camera.alarm.AlarmWorkingHoursFragment;
import com.sydarix.app.camera.alarm.di.AlarmComponent;
import com.sydarix.app.camera.alarm.di.AlarmModule;
import com.sydarix.app.camera.alarm.di.AlarmModule_ProvideAlarmApiServicesFactory;
import com.sydarix.app.camera.alarm.network.AlarmApiService;
import com.sydarix.app.camera.alarm.viewmodel.AddAlarmViewModel;
import com.sydarix.app.camera.alarm.viewmodel.AlarmViewModel;
import com.sydarix.app.camera.di.CameraComponent;
import com.sydarix.app.camera.di.CameraModule;
import com.sydarix.app.camera.di.CameraModule_ProvideCameraApiFactory;
import com.sydarix.app.camera.history.HistoryActivity;
import com.sydarix.app.camera.history.HistoryActivity_MembersInjector;
import com.sydarix.app.camera.history.LandScapeHistoryActivity;
import com.sydarix.app.camera.history.LandScapeHistoryActivity_MembersInjector;
import com.sydarix.app.camera.history.di.HistoryComponent;
import com.sydarix.app.camera.history.fragment.VideoHistoryFragment;
import com.sydarix.app.camera.history.fragment.VideoHistoryFragment_MembersInjector;
import com.sydarix.app.camera.history.viewmodel.HistoryViewModel;
import com.sydarix.app.camera.history.viewmodel.VideoHistoryViewModel;
import com.sydarix.app.camera.network.CameraApiService;
import com.sydarix.app.camera.stream.StreamActivity;
import com.sydarix.app.camera.stream.StreamActivity_MembersInjector;
import com.sydarix.app.camera.stream.VideoStreamResolutionFragment;
import com.sydarix.app.camera.stream.di.StreamComponent;
import com.sydarix.app.camera.stream.di.StreamModule;
import com.sydarix.app.camera.stream.di.StreamModule_ProvideVideoStreamApiServicesFactory;
import com.sydarix.app.camera.stream.fragment.CameraInfoFragment;
import com.sydarix.app.camera.stream.fragment.CameraSettingsFragment;
import com.sydarix.app.camera.stream.fragment.VideoStreamFragment;
import com.sydarix.app.camera.stream.fragment.VideoStreamFragment_MembersInjector;
import com.sydarix.app.camera.stream.network.VideoStreamApiService;
import com.sydarix.app.camera.stream.viewmodel.StreamViewModel;
import com.sydarix.app.camera.stream.viewmodel.VideoStreamViewModel;
import com.sydarix.app.common.BaseFragment;
import com.sydarix.app.common.BaseFragmentComponent;
import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;
import com.sydarix.app.common.di.modules.AddReferralModule;
import com.sydarix.app.common.di.modules.AddReferralModule_ProvideAddReferralApiFactory;
import com.sydarix.app.common.di.modules.FirebaseModule;
import com.sydarix.app.common.di.modules.FirebaseModule_ProvideFirebaseAuthInstanceFactory;
import com.sydarix.app.common.di.modules.FirebaseModule_ProvideFirebaseInstanceIdFactory;
import com.sydarix.app.common.di.modules.FirebaseModule_ProvideFirebaseRemoteConfigFactory;
import com.sydarix.app.common.di.modules.FirebaseModule_ProvideFirebaseStorageFactory;
import com.sydarix.app.common.di.modules.ImagesModule;
import com.sydarix.app.common.di.modules.ImagesModule_ProvideGlideAppFactory;
import com.sydarix.app.common.di.modules.ImagesModule_ProvideGlideFactory;
import com.sydarix.app.common.di.modules.NetworkModule;
import com.sydarix.app.common.di.modules.NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory;
import com.sydarix.app.common.di.modules.NetworkModule_ProvideGoogleRoadsRetrofitBuilderFactory;
import com.sydarix.app.common.di.modules.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.sydarix.app.common.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.sydarix.app.common.di.modules.NetworkModule_ProvideUltronRetrofitBuilderFactory;
import com.sydarix.app.common.di.modules.RefreshModule;
import com.sydarix.app.common.di.modules.RefreshModule_ProvideRefreshApiFactory;
import com.sydarix.app.common.di.modules.RoomDatabaseModule;
import com.sydarix.app.common.di.modules.RoomDatabaseModule_ProvidesApp56DatabaseFactory;
import com.sydarix.app.common.di.modules.SdkModules;
import com.sydarix.app.common.di.modules.SdkModules_ProvideClientCoreFactory;
import com.sydarix.app.common.di.modules.UserProfileModule;
import com.sydarix.app.common.di.modules.UserProfileModule_ProvideUserProfileApiFactory;
import com.sydarix.app.common.network.AddReferralApiService;
import com.sydarix.app.common.network.RefreshApiService;
import com.sydarix.app.common.network.UserProfileApiService;
import com.sydarix.app.country.CountryListFragment;
import com.sydarix.app.country.CountryListFragment_MembersInjector;
import com.sydarix.app.country.di.CountryComponent;
import com.sydarix.app.coupons.CouponTnCFragment;
import com.sydarix.app.coupons.CouponsFragment;
import com.sydarix.app.coupons.CouponsFragment_MembersInjector;
import com.sydarix.app.coupons.CouponsViewModel;
import com.sydarix.app.coupons.di.CouponsComponent;
import com.sydarix.app.coupons.di.CouponsModule;
import com.sydarix.app.coupons.di.CouponsModule_ProvideCouponsApiFactory;
import com.sydarix.app.coupons.network.CouponsApiService;
import com.sydarix.app.facelibrary.CreateFaceFragment;
import com.sydarix.app.facelibrary.CreateFaceFragment_MembersInjector;
import com.sydarix.app.facelibrary.CreateFaceViewModel;
import com.sydarix.app.facelibrary.FaceDetailFragment;
import com.sydarix.app.facelibrary.FaceDetailFragment_MembersInjector;
import com.sydarix.app.facelibrary.FaceListFragment;
import com.sydarix.app.facelibrary.FaceListFragment_MembersInjector;
import com.sydarix.app.facelibrary.FaceListViewModel;
import com.sydarix.app.facelibrary.FaceOptionFragment;
import com.sydarix.app.facelibrary.ValidateFaceFragment;
import com.sydarix.app.facelibrary.di.FaceLibraryComponent;
import com.sydarix.app.facelibrary.di.FaceLibraryModule;
import com.sydarix.app.facelibrary.di.FaceLibraryModule_ProvideCreateFaceApiFactory;
import com.sydarix.app.facelibrary.di.FaceLibraryModule_ProvideFaceDetailApiFactory;
import com.sydarix.app.facelibrary.di.FaceLibraryModule_ProvideFaceListApiFactory;
import com.sydarix.app.facelibrary.network.CreateFaceApiService;
import com.sydarix.app.facelibrary.network.FaceDetailApiService;
import com.sydarix.app.facelibrary.network.FaceDetailViewModel;
import com.sydarix.app.facelibrary.network.FaceListApiService;
import com.sydarix.app.help.HelpFragment;
import com.sydarix.app.help.HelpFragment_MembersInjector;
import com.sydarix.app.help.HelpViewModel;
import com.sydarix.app.help.di.HelpComponent;
import com.sydarix.app.home.ApartmentFTUX1Fragment;
import com.sydarix.app.home.CallGuardsFragment;
import com.sydarix.app.home.CallGuardsFragment_MembersInjector;
import com.sydarix.app.home.CallGuardsViewModel;
import com.sydarix.app.home.ExploreMoreFragment;
import com.sydarix.app.home.HomeFragment;
import com.sydarix.app.home.HomeFragment_MembersInjector;
import com.sydarix.app.home.HomeViewModel;
import com.sydarix.app.home.SmartEyeLearnMoreFragment;
import com.sydarix.app.home.di.HomeComponent;
import com.sydarix.app.home.di.HomeModule;
import com.sydarix.app.home.di.HomeModule_ProvideCallGuardsApiFactory;
import com.sydarix.app.home.di.HomeModule_ProvideHomeApiFactory;
import com.sydarix.app.home.fullscreen.FullscreenFragment;
import com.sydarix.app.home.fullscreen.FullscreenFragment_MembersInjector;
import com.sydarix.app.home.fullscreen.di.FullScreenComponent;
import com.sydarix.app.home.fullscreen.viewmodel.FullScreenViewModel;
import com.sydarix.app.home.network.CallGuardsApiService;
import com.sydarix.app.home.network.HomeApiService;
import com.sydarix.app.incidents.IncidentsFragment;
import com.sydarix.app.incidents.IncidentsFragment_MembersInjector;
import com.sydarix.app.incidents.IncidentsViewModel;
import com.sydarix.app.incidents.data.IncidentRepository;
import com.sydarix.app.incidents.di.IncidentsComponent;
import com.sydarix.app.incidents.di.IncidentsModule;
import com.sydarix.app.incidents.di.IncidentsModule_ProvideIncidentsApiFactory;
import com.sydarix.app.incidents.network.IncidentsApiService;
import com.sydarix.app.introduction.IntroductionActivity;
import com.sydarix.app.local.GuardsFragment;
import com.sydarix.app.local.GuardsFragment_MembersInjector;
import com.sydarix.app.local.IncidentDetailFragment;
import com.sydarix.app.local.IncidentDetailFragment_MembersInjector;
import com.sydarix.app.local.IssueTypeFragment;
import com.sydarix.app.local.IssueTypeFragment_MembersInjector;
import com.sydarix.app.local.LocalFragment;
import com.sydarix.app.local.LocalFragment_MembersInjector;
import com.sydarix.app.local.LocalViewModel;
import com.sydarix.app.local.PinIncidentFragment;
import com.sydarix.app.local.ReportIncidentFragment;
import com.sydarix.app.local.ReportIncidentFragment_MembersInjector;
import com.sydarix.app.local.di.LocalComponent;
import com.sydarix.app.local.di.LocalModule;
import com.sydarix.app.local.di.LocalModule_ProvideHomeApiFactory;
import com.sydarix.app.local.network.LocalApiService;
import com.sydarix.app.localdb.App56Database;
import com.sydarix.app.notifications.NotificationsFragment;
import com.sydarix.app.notifications.NotificationsFragment_MembersInjector;
import com.sydarix.app.notifications.NotificationsViewModel;
import com.sydarix.app.notifications.di.NotificationsComponent;
import com.sydarix.app.onboarding.OnBoardingActivity;
import com.sydarix.app.onboarding.OnBoardingActivity_MembersInjector;
import com.sydarix.app.onboarding.di.OnBoardingComponent;
import com.sydarix.app.onboarding.di.OnBoardingModule;
import com.sydarix.app.onboarding.di.OnBoardingModule_ProvideGoogleRoadsApiFactory;
import com.sydarix.app.onboarding.di.OnBoardingModule_ProvideOnBoardingApiFactory;
import com.sydarix.app.onboarding.fragment.ApartmentLeadFragment;
import com.sydarix.app.onboarding.fragment.ApartmentLeadFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.ApartmentRequestFragment;
import com.sydarix.app.onboarding.fragment.ApartmentRequestFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.CompletePersonalUserProfileFragment;
import com.sydarix.app.onboarding.fragment.CompletePersonalUserProfileFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.ExploreAreaFragment;
import com.sydarix.app.onboarding.fragment.ExploreAreaFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.FeaturePlansFragment;
import com.sydarix.app.onboarding.fragment.FeaturePlansFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.FeaturesFragment;
import com.sydarix.app.onboarding.fragment.FeaturesFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.HomeLeadFragment;
import com.sydarix.app.onboarding.fragment.HomeLeadFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.HomeLocationFragment;
import com.sydarix.app.onboarding.fragment.HomeLocationFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.HomeRequestFragment;
import com.sydarix.app.onboarding.fragment.HomeRequestFragment_MembersInjector;
import com.sydarix.app.onboarding.fragment.HomeUserProfileFormFragment;
import com.sydarix.app.onboarding.fragment.HomeUserProfileFormFragment_MembersInjector;
import com.sydarix.app.onboarding.network.GoogleRoadsApiService;
import com.sydarix.app.onboarding.network.OnBoardingApiService;
import com.sydarix.app.onboarding.viewmodel.ApartmentLeadViewModel;
import com.sydarix.app.onboarding.viewmodel.ApartmentRequestViewModel;
import com.sydarix.app.onboarding.viewmodel.CompletePersonalUserProfileViewModel;
import com.sydarix.app.onboarding.viewmodel.ExploreAreaViewModel;
import com.sydarix.app.onboarding.viewmodel.FeaturePlansViewModel;
import com.sydarix.app.onboarding.viewmodel.FeaturesViewModel;
import com.sydarix.app.onboarding.viewmodel.HomeLeadViewModel;
import com.sydarix.app.onboarding.viewmodel.HomeLocationViewModel;
import com.sydarix.app.onboarding.viewmodel.HomeRequestViewModel;
import com.sydarix.app.onboarding.viewmodel.HomeUserProfileFormViewModel;
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel;
import com.sydarix.app.payment.InitiatePaymentFragment;
import com.sydarix.app.payment.PaymentActivity;
import com.sydarix.app.payment.PaymentActivity_MembersInjector;
import com.sydarix.app.payment.PaymentFailureActivity;
import com.sydarix.app.payment.PaymentPendingFragment;
import com.sydarix.app.payment.PaymentSuccessActivity;
import com.sydarix.app.payment.PaymentViewModel;
import com.sydarix.app.payment.TransactionStatusActivity;
import com.sydarix.app.payment.TransactionStatusActivity_MembersInjector;
import com.sydarix.app.payment.TransactionStatusFragment;
import com.sydarix.app.payment.di.PaymentComponent;
import com.sydarix.app.payment.di.PaymentModule;
import com.sydarix.app.payment.di.PaymentModule_ProvidePaymentApiFactory;
import com.sydarix.app.payment.network.PaymentApiService;
import com.sydarix.app.pinlocation.PinLocationFragment;
import com.sydarix.app.pinlocation.PinLocationFragment_MembersInjector;
import com.sydarix.app.pinlocation.PinLocationViewModel;
import com.sydarix.app.pinlocation.di.PinLocationComponent;
import com.sydarix.app.pinlocation.di.PinLocationModule;
import com.sydarix.app.pinlocation.di.PinLocationModule_ProvideNotifyMeApiFactory;
import com.sydarix.app.pinlocation.di.PinLocationModule_ProvideSearchPlacesApiFactory;
import com.sydarix.app.pinlocation.network.NotifyMeApiService;
import com.sydarix.app.pinlocation.network.SearchPlacesApiService;
import com.sydarix.app.plans.BasicPlanFragment;
import com.sydarix.app.plans.PlansFragment;
import com.sydarix.app.plans.PlansFragment_MembersInjector;
import com.sydarix.app.plans.PremiumPlanFragment;
import com.sydarix.app.plans.di.PlansComponent;
import com.sydarix.app.property.PropertyFragment;
import com.sydarix.app.property.PropertyFragment_MembersInjector;
import com.sydarix.app.property.PropertyViewModel;
import com.sydarix.app.property.di.PropertyComponent;
import com.sydarix.app.refer.ReferFragment;
import com.sydarix.app.refer.ReferFragment_MembersInjector;
import com.sydarix.app.refer.ReferViewModel;
import com.sydarix.app.refer.ReferralsFragment;
import com.sydarix.app.refer.ReferralsFragment_MembersInjector;
import com.sydarix.app.refer.ReferralsViewModel;
import com.sydarix.app.refer.data.ReferralsRepository;
import com.sydarix.app.refer.di.ReferComponent;
import com.sydarix.app.refer.di.ReferModule;
import com.sydarix.app.refer.di.ReferModule_ProvideReferApiFactory;
import com.sydarix.app.refer.network.ReferApiService;
import com.sydarix.app.refresh.RefreshActivity;
import com.sydarix.app.refresh.RefreshActivity_MembersInjector;
import com.sydarix.app.refresh.RefreshViewModel;
import com.sydarix.app.request.di.RequestComponent;
import com.sydarix.app.request.di.RequestModule;
import com.sydarix.app.request.di.RequestModule_ProvideRequestApiFactory;
import com.sydarix.app.request.fragment.AdditionalRequestFragment;
import com.sydarix.app.request.fragment.AdditionalRequestFragment_MembersInjector;
import com.sydarix.app.request.fragment.LocationMonitoringFragment;
import com.sydarix.app.request.fragment.LocationMonitoringFragment_MembersInjector;
import com.sydarix.app.request.fragment.LocationMonitoringKnowMoreFragment;
import com.sydarix.app.request.fragment.OneTimeCheckFragment;
import com.sydarix.app.request.fragment.OneTimeCheckFragment_MembersInjector;
import com.sydarix.app.request.fragment.OneTimeCheckKnowMoreFragment;
import com.sydarix.app.request.fragment.RequestFragment;
import com.sydarix.app.request.fragment.RequestFragment_MembersInjector;
import com.sydarix.app.request.fragment.SecurityPackageFragment;
import com.sydarix.app.request.fragment.SecurityPackageFragment_MembersInjector;
import com.sydarix.app.request.fragment.SecurityPackageKnowMoreFragment;
import com.sydarix.app.request.fragment.ThankYouRequestFragment;
import com.sydarix.app.request.network.RequestApiService;
import com.sydarix.app.request.viewmodel.AdditionalRequestViewModel;
import com.sydarix.app.request.viewmodel.LocationMonitoringViewModel;
import com.sydarix.app.request.viewmodel.OneTimeCheckViewModel;
import com.sydarix.app.request.viewmodel.RequestViewModel;
import com.sydarix.app.request.viewmodel.SecurityPackageViewModel;
import com.sydarix.app.residents.ResidentsFragment;
import com.sydarix.app.residents.ResidentsFragment_MembersInjector;
import com.sydarix.app.residents.ResidentsViewModel;
import com.sydarix.app.residents.di.ResidentsComponent;
import com.sydarix.app.residents.di.ResidentsModule;
import com.sydarix.app.residents.di.ResidentsModule_ProvideResidentsApiFactory;
import com.sydarix.app.residents.network.ResidentsApiService;
import com.sydarix.app.secure.RequestVigilSuccessActivity;
import com.sydarix.app.secure.ScheduleVigilFragment;
import com.sydarix.app.secure.ScheduleVigilFragment_MembersInjector;
import com.sydarix.app.secure.ScheduleVigilViewModel;
import com.sydarix.app.secure.SecureFragment;
import com.sydarix.app.secure.SecureFragment_MembersInjector;
import com.sydarix.app.secure.SecureViewModel;
import com.sydarix.app.secure.di.SecureComponent;
import com.sydarix.app.secure.di.SecureModule;
import com.sydarix.app.secure.di.SecureModule_ProvideSecureApiFactory;
import com.sydarix.app.secure.network.SecureApiService;
import com.sydarix.app.services.ServicesFragment;
import com.sydarix.app.services.ServicesFragment_MembersInjector;
import com.sydarix.app.services.ServicesViewModel;
import com.sydarix.app.services.di.ServicesComponent;
import com.sydarix.app.settings.di.SettingsComponent;
import com.sydarix.app.settings.di.SettingsModule;
import com.sydarix.app.settings.di.SettingsModule_ProvideSettingsApiFactory;
import com.sydarix.app.settings.fragment.DetectionSettingsFragment;
import com.sydarix.app.settings.fragment.DetectionSettingsFragment_MembersInjector;
import com.sydarix.app.settings.fragment.NotificationTimeFragment;
import com.sydarix.app.settings.fragment.NotificationTimeFragment_MembersInjector;
import com.sydarix.app.settings.fragment.SettingsFragment;
import com.sydarix.app.settings.fragment.SettingsFragment_MembersInjector;
import com.sydarix.app.settings.network.SettingsApiService;
import com.sydarix.app.settings.viewmodel.DetectionSettingsViewModel;
import com.sydarix.app.settings.viewmodel.NotificationTimeViewModel;
import com.sydarix.app.settings.viewmodel.SettingsViewModel;
import com.sydarix.app.sos.SOSDetailFragment;
import com.sydarix.app.sos.SOSDetailFragment_MembersInjector;
import com.sydarix.app.sos.SOSFragment;
import com.sydarix.app.sos.SOSFragment_MembersInjector;
import com.sydarix.app.sos.SOSViewModel;
import com.sydarix.app.sos.di.SOSComponent;
import com.sydarix.app.sos.di.SOSModule;
import com.sydarix.app.sos.di.SOSModule_ProvideSOSApiFactory;
import com.sydarix.app.sos.network.SOSApiService;
import com.sydarix.app.splash.SplashActivity;
import com.sydarix.app.splash.SplashActivity_MembersInjector;
import com.sydarix.app.splash.SplashViewModel;
import com.sydarix.app.subscription.BacklogPaymentFragment;
import com.sydarix.app.subscription.ConfirmSubscriptionFragment;
import com.sydarix.app.subscription.SubscriptionFragment;
import com.sydarix.app.subscription.SubscriptionFragment_MembersInjector;
import com.sydarix.app.subscription.SubscriptionViewModel;
import com.sydarix.app.subscription.TransactionsFragment;
import com.sydarix.app.subscription.TransactionsFragment_MembersInjector;
import com.sydarix.app.subscription.di.SubscriptionComponent;
import com.sydarix.app.subscription.di.SubscriptionModule;
import com.sydarix.app.subscription.di.SubscriptionModule_ProvideSubscriptionsApiFactory;
import com.sydarix.app.subscription.network.SubscriptionApiService;
import com.sydarix.app.user_profile.ImageOptionFragment;
import com.sydarix.app.user_profile.UpdateUserProfileFragment;
import com.sydarix.app.user_profile.UpdateUserProfileFragment_MembersInjector;
import com.sydarix.app.user_profile.UpdateUserProfileViewModel;
import com.sydarix.app.user_profile.UserProfileFragment;
import com.sydarix.app.user_profile.UserProfileFragment_MembersInjector;
import com.sydarix.app.user_profile.di.UserProfileComponent;
import com.sydarix.app.user_profile.di.UserProfileModule_ProvideUpdateUserProfileApiFactory;
import com.sydarix.app.user_profile.network.UpdateProfileApiService;
import com.sydarix.app.visitors.VisitorDetailFragment;
import com.sydarix.app.visitors.VisitorDetailFragment_MembersInjector;
import com.sydarix.app.visitors.VisitorDetailViewModel;
import com.sydarix.app.visitors.VisitorHistoryFragment;
import com.sydarix.app.visitors.VisitorHistoryFragment_MembersInjector;
import com.sydarix.app.visitors.VisitorHistoryViewModel;
import com.sydarix.app.visitors.data.VisitorHistoryRepository;
import com.sydarix.app.visitors.di.VisitorComponent;
import com.sydarix.app.visitors.di.VisitorModule;
import com.sydarix.app.visitors.di.VisitorModule_ProvideVisitorApiFactory;
import com.sydarix.app.visitors.di.VisitorModule_ProvideVisitorDetailsApiFactory;
import com.sydarix.app.visitors.network.VisitorDetailApiService;
import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Implements ApplicationComponent by holding one memoized Provider per shared binding plus a set
 * of inner factories for feature subcomponents. The constructor is private, so instances come only
 * from factory().create(application). Every Provider field is assigned once in initialize and not
 * reassigned afterwards, so once construction returns the graph is fixed and any inject call or
 * subcomponent can rely on all of these fields being non-null. Two separately created components
 * share no instances, because each wraps its own fresh modules in its own DoubleCheck providers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Read directly by the ViewModel factory methods here and inside the inner subcomponent classes,
   * which pass it as the first constructor argument, or as the second for four of the request view
   * models. It is final and set in the constructor before initialize, so it is available by the
   * time any inject method can be called.
   */
  private final Application application;

  /**
   * Wraps the same Application object as a Provider so module factories that take Provider
   * arguments can consume it; only the two Glide factories use it. It is assigned inside
   * initialize immediately before those two factories are created, because their create calls read
   * this field at that moment.
   */
  private Provider<Application> applicationProvider;

  /**
   * Shared by NewBottomBarActivity, SplashActivity, SplashViewModel, VideoStreamViewModel and
   * ServicesViewModel. Because the provider is memoized, all of them receive the same
   * FirebaseRemoteConfig object for the lifetime of this component.
   */
  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  /**
   * Consumed only by the NewBottomBarActivity injection, which stores it in the activity's FCM
   * instance id field.
   */
  private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

  /**
   * One FirebaseAuth instance handed to SplashActivity and to the NewBottomBar, Splash and
   * Authentication view models, so they all observe the same object.
   */
  private Provider<FirebaseAuth> provideFirebaseAuthInstanceProvider;

  /**
   * Used only as an input to the OkHttp client factory; nothing in this component injects the
   * interceptor directly.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * A single OkHttpClient backs all three Retrofit instances below, so every API call made through
   * this graph goes through the same client object and the interceptor it was built with.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The Retrofit instance behind nearly every API service in this component and its subcomponents.
   * The exceptions are the place-search service in the pin-location subcomponent, which uses the
   * maps Retrofit, and the roads service in the onboarding subcomponent, which uses the roads
   * Retrofit.
   */
  private Provider<Retrofit> provideUltronRetrofitBuilderProvider;

  /**
   * Read only when building NewBottomBarViewModel.
   */
  private Provider<TokenApiService> provideTokenApiProvider;

  /**
   * Read only when building NewBottomBarViewModel.
   */
  private Provider<FcmTokenApiService> provideFcmTokenApiProvider;

  /**
   * Built from the common.di.modules UserProfileModule, not the user_profile.di one used by the
   * user-profile subcomponent; shared by the NewBottomBar and Splash view models.
   */
  private Provider<UserProfileApiService> provideUserProfileApiProvider;

  /**
   * One Room database object handed to the NewBottomBar, Splash, Notifications and Local view
   * models, so they all read and write through the same instance.
   */
  private Provider<App56Database> providesApp56DatabaseProvider;

  /**
   * Created from SdkModules with no other dependency and consumed only by NewBottomBarViewModel.
   */
  private Provider<ClientCore> provideClientCoreProvider;

  private Provider<UpgradeApiService> provideUpgradeApiProvider;

  /**
   * Shared by the NewBottomBar and Splash view models.
   */
  private Provider<LogoutApiService> provideLogoutApiProvider;

  /**
   * Shared by the NewBottomBar, Splash and Refresh view models.
   */
  private Provider<RefreshApiService> provideRefreshApiProvider;

  private Provider<BeatReportApiService> provideBeatReportApiProvider;

  /**
   * The bottombar.network VisitorApiService. VisitorComponentImpl declares a field with this same
   * name but a different type, which shadows this one inside that class.
   */
  private Provider<VisitorApiService> provideVisitorApiProvider;

  /**
   * Shared by the Splash and Authentication view models, together with the validate-phone service
   * below.
   */
  private Provider<TemporaryTokenApiService> provideTemporaryTokenApiProvider;

  private Provider<ValidatePhoneApiService> provideValidatePhoneApiProvider;

  private Provider<AddReferralApiService> provideAddReferralApiProvider;

  private Provider<AuthenticationApiService> provideAuthenticationApiServiceProvider;

  private Provider<AreaApiService> provideAreaApiProvider;

  /**
   * Feeds getPaymentViewModel, which both PaymentActivity and TransactionStatusActivity use; the
   * service object is shared even though each activity gets its own ViewModel.
   */
  private Provider<PaymentApiService> providePaymentApiProvider;

  /**
   * Supplies GlideRequests, which is injected into several fragments (plans, country list,
   * property, guards, user profile, camera, SIM camera stream) and passed into the Home, Local,
   * VideoStream and AddFace view models.
   */
  private Provider<GlideRequests> provideGlideAppProvider;

  /**
   * Supplies a Glide RequestManager, distinct from the GlideRequests binding above; injected into
   * the Home, Local, ReportIncident and SOSDetail fragments.
   */
  private Provider<RequestManager> provideGlideProvider;

  /**
   * Consumed only by the place-search service in PinLocationComponentImpl.
   */
  private Provider<Retrofit> provideGoogleMapsRetrofitBuilderProvider;

  /**
   * One FirebaseStorage instance handed to the Property, Local, Guards and SOSDetail fragments and
   * to LocalViewModel.
   */
  private Provider<FirebaseStorage> provideFirebaseStorageProvider;

  /**
   * Consumed only by the roads service in OnBoardingComponentImpl.
   */
  private Provider<Retrofit> provideGoogleRoadsRetrofitBuilderProvider;

  /**
   * Takes every top-level module as a parameter rather than creating them, so Factory decides
   * which module objects the graph wraps. The Application comes last and must already be non-null,
   * which Factory.create checks before calling here.
   */
  private DaggerApplicationComponent(BottomBarModule bottomBarModuleParam,
      NetworkModule networkModuleParam, ImagesModule imagesModuleParam,
      FirebaseModule firebaseModuleParam, RoomDatabaseModule roomDatabaseModuleParam,
      SdkModules sdkModulesParam, TokenModule tokenModuleParam, AreaModule areaModuleParam,
      UserProfileModule userProfileModuleParam, PaymentModule paymentModuleParam,
      AddReferralModule addReferralModuleParam, RefreshModule refreshModuleParam,
      AuthenticationModule authenticationModuleParam, Application applicationParam) {
    // Stored before initialize runs; initialize itself uses applicationParam, but the ViewModel
    // factory methods read this field later.
    this.application = applicationParam;
    // Last step of construction: once it returns, every shared Provider field is assigned, which
    // the inject methods and the subcomponent initializers rely on when they read those fields.
    initialize(bottomBarModuleParam, networkModuleParam, imagesModuleParam, firebaseModuleParam, roomDatabaseModuleParam, sdkModulesParam, tokenModuleParam, areaModuleParam, userProfileModuleParam, paymentModuleParam, addReferralModuleParam, refreshModuleParam, authenticationModuleParam, applicationParam);
  }

  /**
   * Returns a new, stateless Factory on each call. Each create on it builds an independent
   * component with its own singletons, so callers that want one shared graph must keep the
   * component they create.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assigns every shared Provider in dependency order. A factory's create call reads the provider
   * fields it is given at that moment, so each dependency must already be assigned: the OkHttp
   * factory receives the logging-interceptor provider set just before it, and moving that
   * assignment below would pass null. Wrapping each factory in DoubleCheck.provider makes the
   * binding lazy and single-instance per component; nothing is built here, and the first get()
   * builds the value and caches it, with locking so concurrent first calls still yield one object.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BottomBarModule bottomBarModuleParam,
      final NetworkModule networkModuleParam, final ImagesModule imagesModuleParam,
      final FirebaseModule firebaseModuleParam, final RoomDatabaseModule roomDatabaseModuleParam,
      final SdkModules sdkModulesParam, final TokenModule tokenModuleParam,
      final AreaModule areaModuleParam, final UserProfileModule userProfileModuleParam,
      final PaymentModule paymentModuleParam, final AddReferralModule addReferralModuleParam,
      final RefreshModule refreshModuleParam,
      final AuthenticationModule authenticationModuleParam, final Application applicationParam) {
    // The Firebase providers depend only on the module, so their position relative to the network
    // chain is free.
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseRemoteConfigFactory.create(firebaseModuleParam));
    this.provideFirebaseInstanceIdProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseInstanceIdFactory.create(firebaseModuleParam));
    this.provideFirebaseAuthInstanceProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseAuthInstanceFactory.create(firebaseModuleParam));
    // Head of the network chain: interceptor, then client, then the Retrofit instances, then the
    // API services built on them.
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptorFactory.create(networkModuleParam));
    // Receives the interceptor Provider rather than an instance, so the interceptor is not created
    // until the client itself is first requested.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideHttpLoggingInterceptorProvider));
    // Worked trace: the first provideTokenApiProvider.get() asks this provider for Retrofit, which
    // asks for the OkHttpClient, which asks for the interceptor; each is then cached. A later
    // provideLogoutApiProvider.get() reuses the cached Retrofit and builds only the
    // LogoutApiService.
    this.provideUltronRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideUltronRetrofitBuilderFactory.create(networkModuleParam, provideOkHttpClientProvider));
    // BottomBarModule contributes six services here (token, FCM token, upgrade, logout, beat
    // report and visitor), all built on the same Retrofit provider assigned just above.
    this.provideTokenApiProvider = DoubleCheck.provider(BottomBarModule_ProvideTokenApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideFcmTokenApiProvider = DoubleCheck.provider(BottomBarModule_ProvideFcmTokenApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideUserProfileApiProvider = DoubleCheck.provider(UserProfileModule_ProvideUserProfileApiFactory.create(userProfileModuleParam, provideUltronRetrofitBuilderProvider));
    // Takes only the module; unlike the Glide factories it receives no Application provider from
    // this component.
    this.providesApp56DatabaseProvider = DoubleCheck.provider(RoomDatabaseModule_ProvidesApp56DatabaseFactory.create(roomDatabaseModuleParam));
    this.provideClientCoreProvider = DoubleCheck.provider(SdkModules_ProvideClientCoreFactory.create(sdkModulesParam));
    this.provideUpgradeApiProvider = DoubleCheck.provider(BottomBarModule_ProvideUpgradeApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideLogoutApiProvider = DoubleCheck.provider(BottomBarModule_ProvideLogoutApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    // Built from RefreshModule, not BottomBarModule, though it sits among the bottom-bar services
    // and feeds the same view models.
    this.provideRefreshApiProvider = DoubleCheck.provider(RefreshModule_ProvideRefreshApiFactory.create(refreshModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideBeatReportApiProvider = DoubleCheck.provider(BottomBarModule_ProvideBeatReportApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideVisitorApiProvider = DoubleCheck.provider(BottomBarModule_ProvideVisitorApiFactory.create(bottomBarModuleParam, provideUltronRetrofitBuilderProvider));
    // TokenModule supplies this and the validate-phone service; both are consumed by the Splash
    // and Authentication view models.
    this.provideTemporaryTokenApiProvider = DoubleCheck.provider(TokenModule_ProvideTemporaryTokenApiFactory.create(tokenModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideValidatePhoneApiProvider = DoubleCheck.provider(TokenModule_ProvideValidatePhoneApiFactory.create(tokenModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideAddReferralApiProvider = DoubleCheck.provider(AddReferralModule_ProvideAddReferralApiFactory.create(addReferralModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideAuthenticationApiServiceProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationApiServiceFactory.create(authenticationModuleParam, provideUltronRetrofitBuilderProvider));
    this.provideAreaApiProvider = DoubleCheck.provider(AreaModule_ProvideAreaApiFactory.create(areaModuleParam, provideUltronRetrofitBuilderProvider));
    this.providePaymentApiProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentApiFactory.create(paymentModuleParam, provideUltronRetrofitBuilderProvider));
    // Must stay above the two Glide factories that follow, because they capture this field's
    // current value when created.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Both Glide bindings take the application provider, so neither is built until a fragment or
    // ViewModel first asks for it.
    this.provideGlideAppProvider = DoubleCheck.provider(ImagesModule_ProvideGlideAppFactory.create(imagesModuleParam, applicationProvider));
    this.provideGlideProvider = DoubleCheck.provider(ImagesModule_ProvideGlideFactory.create(imagesModuleParam, applicationProvider));
    // Reuses the same OkHttp provider as the main Retrofit, so it has to be assigned after that
    // provider; the result differs only in how the module configures Retrofit.
    this.provideGoogleMapsRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory.create(networkModuleParam, provideOkHttpClientProvider));
    this.provideFirebaseStorageProvider = DoubleCheck.provider(FirebaseModule_ProvideFirebaseStorageFactory.create(firebaseModuleParam));
    // Like the maps Retrofit, shares the single OkHttp client and is consumed only by a
    // subcomponent.
    this.provideGoogleRoadsRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideGoogleRoadsRetrofitBuilderFactory.create(networkModuleParam, provideOkHttpClientProvider));
  }

  /**
   * Inner (non-static) so the Impl it creates can call the outer getBaseFragmentViewModel; each
   * create returns a new Impl with no state of its own.
   */
  private final class BaseFragmentComponentFactory implements BaseFragmentComponent.Factory {
    @Override
    public BaseFragmentComponent create() {
      return new BaseFragmentComponentImpl();
    }
  }

  /**
   * Each create pairs a new HomeModule with a new Impl, so the Home API services memoized inside
   * that Impl are per subcomponent rather than app-wide: two create calls produce two
   * HomeApiService objects once each is first requested, while the Retrofit beneath them stays
   * shared.
   */
  private final class HomeComponentFactory implements HomeComponent.Factory {
    @Override
    public HomeComponent create() {
      return new HomeComponentImpl(new HomeModule());
    }
  }

  private final class FullScreenComponentFactory implements FullScreenComponent.Factory {
    @Override
    public FullScreenComponent create() {
      return new FullScreenComponentImpl();
    }
  }

  /**
   * Same pattern as the Home factory: a fresh SettingsModule per subcomponent, so the settings
   * service is cached per SettingsComponentImpl.
   */
  private final class SettingsComponentFactory implements SettingsComponent.Factory {
    @Override
    public SettingsComponent create() {
      return new SettingsComponentImpl(new SettingsModule());
    }
  }

  /**
   * No module is needed because NotificationsComponentImpl uses only outer bindings.
   */
  private final class NotificationsComponentFactory implements NotificationsComponent.Factory {
    @Override
    public NotificationsComponent create() {
      return new NotificationsComponentImpl();
    }
  }

  private final class PlansComponentFactory implements PlansComponent.Factory {
    @Override
    public PlansComponent create() {
      return new PlansComponentImpl();
    }
  }

  /**
   * Returned by the dialCodeComponent accessor, whose name differs from the component type.
   */
  private final class CountryComponentFactory implements CountryComponent.Factory {
    @Override
    public CountryComponent create() {
      return new CountryComponentImpl();
    }
  }

  private final class AuthenticationComponentFactory implements AuthenticationComponent.Factory {
    @Override
    public AuthenticationComponent create() {
      return new AuthenticationComponentImpl();
    }
  }

  private final class PinLocationComponentFactory implements PinLocationComponent.Factory {
    @Override
    public PinLocationComponent create() {
      return new PinLocationComponentImpl(new PinLocationModule());
    }
  }

  private final class PropertyComponentFactory implements PropertyComponent.Factory {
    @Override
    public PropertyComponent create() {
      return new PropertyComponentImpl();
    }
  }

  private final class LocalComponentFactory implements LocalComponent.Factory {
    @Override
    public LocalComponent create() {
      return new LocalComponentImpl(new LocalModule());
    }
  }

  private final class ResidentsComponentFactory implements ResidentsComponent.Factory {
    @Override
    public ResidentsComponent create() {
      return new ResidentsComponentImpl(new ResidentsModule());
    }
  }

  /**
   * Uses the fully qualified user_profile.di.UserProfileModule because the common.di.modules
   * UserProfileModule is imported under the same simple name for the outer graph.
   */
  private final class UserProfileComponentFactory implements UserProfileComponent.Factory {
    @Override
    public UserProfileComponent create() {
      return new UserProfileComponentImpl(new com.sydarix.app.user_profile.di.UserProfileModule());
    }
  }

  private final class SubscriptionComponentFactory implements SubscriptionComponent.Factory {
    @Override
    public SubscriptionComponent create() {
      return new SubscriptionComponentImpl(new SubscriptionModule());
    }
  }

  private final class ReferComponentFactory implements ReferComponent.Factory {
    @Override
    public ReferComponent create() {
      return new ReferComponentImpl(new ReferModule());
    }
  }

  private final class CameraComponentFactory implements CameraComponent.Factory {
    @Override
    public CameraComponent create() {
      return new CameraComponentImpl(new CameraModule());
    }
  }

  /**
   * No module: PaymentComponentImpl sets only the base-fragment ViewModel, and payment services
   * live in the outer graph.
   */
  private final class PaymentComponentFactory implements PaymentComponent.Factory {
    @Override
    public PaymentComponent create() {
      return new PaymentComponentImpl();
    }
  }

  private final class SOSComponentFactory implements SOSComponent.Factory {
    @Override
    public SOSComponent create() {
      return new SOSComponentImpl(new SOSModule());
    }
  }

  private final class IncidentsComponentFactory implements IncidentsComponent.Factory {
    @Override
    public IncidentsComponent create() {
      return new IncidentsComponentImpl(new IncidentsModule());
    }
  }

  private final class AlertComponentFactory implements AlertComponent.Factory {
    @Override
    public AlertComponent create() {
      return new AlertComponentImpl(new AlertModule());
    }
  }

  private final class SecureComponentFactory implements SecureComponent.Factory {
    @Override
    public SecureComponent create() {
      return new SecureComponentImpl(new SecureModule());
    }
  }

  private final class AddResidentComponentFactory implements AddResidentComponent.Factory {
    @Override
    public AddResidentComponent create() {
      return new AddResidentComponentImpl(new AddResidentModule());
    }
  }

  private final class FaceLibraryComponentFactory implements FaceLibraryComponent.Factory {
    @Override
    public FaceLibraryComponent create() {
      return new FaceLibraryComponentImpl(new FaceLibraryModule());
    }
  }

  private final class StreamComponentFactory implements StreamComponent.Factory {
    @Override
    public StreamComponent create() {
      return new StreamComponentImpl(new StreamModule());
    }
  }

  private final class AddFaceComponentFactory implements AddFaceComponent.Factory {
    @Override
    public AddFaceComponent create() {
      return new AddFaceComponentImpl(new AddFaceModule());
    }
  }

  private final class HistoryComponentFactory implements HistoryComponent.Factory {
    @Override
    public HistoryComponent create() {
      return new HistoryComponentImpl();
    }
  }

  private final class BeatsComponentFactory implements BeatsComponent.Factory {
    @Override
    public BeatsComponent create() {
      return new BeatsComponentImpl(new BeatsModule());
    }
  }

  private final class AlarmComponentFactory implements AlarmComponent.Factory {
    @Override
    public AlarmComponent create() {
      return new AlarmComponentImpl(new AlarmModule());
    }
  }

  private final class OnBoardingComponentFactory implements OnBoardingComponent.Factory {
    @Override
    public OnBoardingComponent create() {
      return new OnBoardingComponentImpl(new OnBoardingModule());
    }
  }

  private final class RequestComponentFactory implements RequestComponent.Factory {
    @Override
    public RequestComponent create() {
      return new RequestComponentImpl(new RequestModule());
    }
  }

  private final class VisitorComponentFactory implements VisitorComponent.Factory {
    @Override
    public VisitorComponent create() {
      return new VisitorComponentImpl(new VisitorModule());
    }
  }

  private final class HelpComponentFactory implements HelpComponent.Factory {
    @Override
    public HelpComponent create() {
      return new HelpComponentImpl();
    }
  }

  private final class ServicesComponentFactory implements ServicesComponent.Factory {
    @Override
    public ServicesComponent create() {
      return new ServicesComponentImpl();
    }
  }

  private final class CouponsComponentFactory implements CouponsComponent.Factory {
    @Override
    public CouponsComponent create() {
      return new CouponsComponentImpl(new CouponsModule());
    }
  }

  /**
   * Static because it needs no outer instance; it is the only code path that calls the private
   * constructor.
   */
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application applicationParam) {
      // Fails with a NullPointerException for a null Application before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationParam);
      // Argument order must match the constructor's parameter order exactly; each top-level module
      // is a fresh instance, so no module object is shared between components.
      return new DaggerApplicationComponent(new BottomBarModule(), new NetworkModule(), new ImagesModule(), new FirebaseModule(), new RoomDatabaseModule(), new SdkModules(), new TokenModule(), new AreaModule(), new UserProfileModule(), new PaymentModule(), new AddReferralModule(), new RefreshModule(), new AuthenticationModule(), applicationParam);
    }
  }

  /**
   * Stateless: it holds no providers and relies entirely on the outer getBaseFragmentViewModel.
   */
  private final class BaseFragmentComponentImpl implements BaseFragmentComponent {
    private BaseFragmentComponentImpl() {

    }

    @Override
    public void inject(BaseFragment fragment) {
      injectBaseFragment(fragment);
    }

    /**
     * Sets a newly constructed BaseFragmentViewModel; nothing caches it, so injecting the same
     * fragment twice replaces the first ViewModel with a second one. The returned value is the
     * argument itself and inject discards it.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }
  }

  /**
   * Holds the two Home API services for one Home subcomponent; the fragments it injects get new
   * ViewModels on each call but share these services within this Impl.
   */
  private final class HomeComponentImpl implements HomeComponent {
    /**
     * Memoized per HomeComponentImpl, not per application.
     */
    private Provider<HomeApiService> provideHomeApiProvider;

    private Provider<CallGuardsApiService> provideCallGuardsApiProvider;

    /**
     * Runs initialize at construction, so both providers are set before any inject call on this
     * Impl.
     */
    private HomeComponentImpl(HomeModule homeModuleParam) {

      initialize(homeModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeModule homeModuleParam) {
      // Reads the outer Retrofit provider, which is guaranteed assigned because a subcomponent can
      // only be reached through a fully constructed outer component.
      this.provideHomeApiProvider = DoubleCheck.provider(HomeModule_ProvideHomeApiFactory.create(homeModuleParam, provideUltronRetrofitBuilderProvider));
      this.provideCallGuardsApiProvider = DoubleCheck.provider(HomeModule_ProvideCallGuardsApiFactory.create(homeModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(CallGuardsFragment fragment) {
      injectCallGuardsFragment(fragment);
    }

    @Override
    public void inject(ApartmentFTUX1Fragment fragment) {
      injectApartmentFTUX1Fragment(fragment);
    }

    @Override
    public void inject(SmartEyeLearnMoreFragment fragment) {
      injectSmartEyeLearnMoreFragment(fragment);
    }

    /**
     * Sets no members on the fragment; the call has no effect.
     */
    @Override
    public void inject(ExploreMoreFragment fragment) {
    }

    /**
     * Sets three fields in order: the base ViewModel, a new HomeViewModel, then the app-wide
     * RequestManager. Each of the two ViewModels is freshly constructed for this call.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HomeFragment_MembersInjector.injectHomeViewModel(instance, getHomeViewModel());
      HomeFragment_MembersInjector.injectGlide(instance, provideGlideProvider.get());
      return instance;
    }

    /**
     * Sets only the call-guards ViewModel on this fragment.
     */
    private CallGuardsFragment injectCallGuardsFragment(CallGuardsFragment instance) {
      CallGuardsFragment_MembersInjector.injectCallGuardsViewModel(instance, getCallGuardsViewModel());
      return instance;
    }

    private ApartmentFTUX1Fragment injectApartmentFTUX1Fragment(ApartmentFTUX1Fragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private SmartEyeLearnMoreFragment injectSmartEyeLearnMoreFragment(SmartEyeLearnMoreFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    /**
     * Combines the stored Application, this Impl's memoized Home API and the app-wide
     * GlideRequests; a new HomeViewModel results on every call.
     */
    private HomeViewModel getHomeViewModel() {
      return new HomeViewModel(application, provideHomeApiProvider.get(), provideGlideAppProvider.get());
    }

    /**
     * Uses the call-guards service memoized in this Impl; a second HomeComponent would supply a
     * different service object.
     */
    private CallGuardsViewModel getCallGuardsViewModel() {
      return new CallGuardsViewModel(application, provideCallGuardsApiProvider.get());
    }
  }

  /**
   * Has no module and no providers; the only non-base dependency it supplies is a ViewModel built
   * from the Application alone.
   */
  private final class FullScreenComponentImpl implements FullScreenComponent {
    private FullScreenComponentImpl() {

    }

    @Override
    public void inject(FullscreenFragment fragment) {
      injectFullscreenFragment(fragment);
    }

    private FullscreenFragment injectFullscreenFragment(FullscreenFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      FullscreenFragment_MembersInjector.injectFullScreenViewModel(instance, getFullScreenViewModel());
      return instance;
    }

    private FullScreenViewModel getFullScreenViewModel() {
      return new FullScreenViewModel(application);
    }
  }

  /**
   * One settings service per Impl feeds three different ViewModels. Injecting SettingsFragment and
   * then DetectionSettingsFragment through the same component yields two distinct ViewModels that
   * hold the same SettingsApiService.
   */
  private final class SettingsComponentImpl implements SettingsComponent {
    private Provider<SettingsApiService> provideSettingsApiProvider;

    private SettingsComponentImpl(SettingsModule settingsModuleParam) {

      initialize(settingsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsModule settingsModuleParam) {
      // Built on the outer main Retrofit, so the settings service shares the app-wide OkHttp
      // client.
      this.provideSettingsApiProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsApiFactory.create(settingsModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void inject(DetectionSettingsFragment fragment) {
      injectDetectionSettingsFragment(fragment);
    }

    @Override
    public void inject(NotificationTimeFragment fragment) {
      injectNotificationTimeFragment(fragment);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SettingsFragment_MembersInjector.injectSettingsViewModel(instance, getSettingsViewModel());
      return instance;
    }

    /**
     * New on every call; the shared part is only the memoized settings service.
     */
    private SettingsViewModel getSettingsViewModel() {
      return new SettingsViewModel(application, provideSettingsApiProvider.get());
    }

    private DetectionSettingsFragment injectDetectionSettingsFragment(DetectionSettingsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      DetectionSettingsFragment_MembersInjector.injectDetectionSettingsViewModel(instance, getDetectionSettingsViewModel());
      return instance;
    }

    /**
     * Same service instance as the other two settings ViewModels within this Impl.
     */
    private DetectionSettingsViewModel getDetectionSettingsViewModel() {
      return new DetectionSettingsViewModel(application, provideSettingsApiProvider.get());
    }

    private NotificationTimeFragment injectNotificationTimeFragment(NotificationTimeFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      NotificationTimeFragment_MembersInjector.injectNotificationTimeViewModel(instance, getNotificationTimeViewModel());
      return instance;
    }

    /**
     * Same service instance as the other two settings ViewModels within this Impl.
     */
    private NotificationTimeViewModel getNotificationTimeViewModel() {
      return new NotificationTimeViewModel(application, provideSettingsApiProvider.get());
    }
  }

  /**
   * Needs no module because its ViewModel depends only on the Application and the app-wide
   * database.
   */
  private final class NotificationsComponentImpl implements NotificationsComponent {
    private NotificationsComponentImpl() {

    }

    @Override
    public void inject(NotificationsFragment fragment) {
      injectNotificationsFragment(fragment);
    }

    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      NotificationsFragment_MembersInjector.injectNotificationsViewModel(instance, getNotificationsViewModel());
      return instance;
    }

    /**
     * Passes the outer memoized database, so notifications are read through the same Room instance
     * as the NewBottomBar, Splash and Local view models.
     */
    private NotificationsViewModel getNotificationsViewModel() {
      return new NotificationsViewModel(application, providesApp56DatabaseProvider.get());
    }
  }

  /**
   * Has no providers; only PlansFragment receives anything beyond the base ViewModel.
   */
  private final class PlansComponentImpl implements PlansComponent {
    private PlansComponentImpl() {

    }

    @Override
    public void inject(BasicPlanFragment fragment) {
      injectBasicPlanFragment(fragment);
    }

    @Override
    public void inject(PlansFragment fragment) {
      injectPlansFragment(fragment);
    }

    @Override
    public void inject(PremiumPlanFragment fragment) {
      injectPremiumPlanFragment(fragment);
    }

    private BasicPlanFragment injectBasicPlanFragment(BasicPlanFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    /**
     * Adds the app-wide GlideRequests, the same object other fragments and view models receive.
     */
    private PlansFragment injectPlansFragment(PlansFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      PlansFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      return instance;
    }

    private PremiumPlanFragment injectPremiumPlanFragment(PremiumPlanFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }
  }

  /**
   * Reached through the outer dialCodeComponent accessor.
   */
  private final class CountryComponentImpl implements CountryComponent {
    private CountryComponentImpl() {

    }

    @Override
    public void inject(CountryListFragment fragment) {
      injectCountryListFragment(fragment);
    }

    private CountryListFragment injectCountryListFragment(CountryListFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      CountryListFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      return instance;
    }
  }

  /**
   * All three fragments receive only the base ViewModel; the authentication ViewModel lives on
   * AuthenticationActivity, injected by the outer component.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private AuthenticationComponentImpl() {

    }

    @Override
    public void inject(PhoneNumberFragment fragment) {
      injectPhoneNumberFragment(fragment);
    }

    @Override
    public void inject(OtpFragment fragment) {
      injectOtpFragment(fragment);
    }

    @Override
    public void inject(AuthenticationFragment fragment) {
      injectAuthenticationFragment(fragment);
    }

    private PhoneNumberFragment injectPhoneNumberFragment(PhoneNumberFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private OtpFragment injectOtpFragment(OtpFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private AuthenticationFragment injectAuthenticationFragment(AuthenticationFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }
  }

  /**
   * Combines services from two different Retrofit instances: notify-me on the main one and place
   * search on the maps one.
   */
  private final class PinLocationComponentImpl implements PinLocationComponent {
    private Provider<NotifyMeApiService> provideNotifyMeApiProvider;

    private Provider<SearchPlacesApiService> provideSearchPlacesApiProvider;

    private PinLocationComponentImpl(PinLocationModule pinLocationModuleParam) {

      initialize(pinLocationModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PinLocationModule pinLocationModuleParam) {
      // Built on the main Retrofit.
      this.provideNotifyMeApiProvider = DoubleCheck.provider(PinLocationModule_ProvideNotifyMeApiFactory.create(pinLocationModuleParam, provideUltronRetrofitBuilderProvider));
      // The only consumer of the maps Retrofit provider; its position after the outer initialize
      // is what guarantees that provider is non-null.
      this.provideSearchPlacesApiProvider = DoubleCheck.provider(PinLocationModule_ProvideSearchPlacesApiFactory.create(pinLocationModuleParam, provideGoogleMapsRetrofitBuilderProvider));
    }

    @Override
    public void inject(PinLocationFragment fragment) {
      injectPinLocationFragment(fragment);
    }

    private PinLocationFragment injectPinLocationFragment(PinLocationFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      PinLocationFragment_MembersInjector.injectPinLocationViewModel(instance, getPinLocationViewModel());
      return instance;
    }

    /**
     * Takes both services in the order notify-me then search; both are memoized per Impl, so
     * ViewModels from the same component share them.
     */
    private PinLocationViewModel getPinLocationViewModel() {
      return new PinLocationViewModel(application, provideNotifyMeApiProvider.get(), provideSearchPlacesApiProvider.get());
    }
  }

  /**
   * Has no module; its fragment gets outer bindings plus a ViewModel built from the Application
   * alone.
   */
  private final class PropertyComponentImpl implements PropertyComponent {
    private PropertyComponentImpl() {

    }

    @Override
    public void inject(PropertyFragment fragment) {
      injectPropertyFragment(fragment);
    }

    /**
     * Sets GlideRequests and FirebaseStorage before the ViewModel; since these come from memoized
     * providers, their order does not change which objects are injected.
     */
    private PropertyFragment injectPropertyFragment(PropertyFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      PropertyFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      PropertyFragment_MembersInjector.injectFirebaseStorage(instance, provideFirebaseStorageProvider.get());
      PropertyFragment_MembersInjector.injectPropertyViewModel(instance, getPropertyViewModel());
      return instance;
    }

    private PropertyViewModel getPropertyViewModel() {
      return new PropertyViewModel(application);
    }
  }

  /**
   * Injects six fragments that each receive their own LocalViewModel, plus PinIncidentFragment,
   * which receives only the base ViewModel.
   */
  private final class LocalComponentImpl implements LocalComponent {
    /**
     * Holds the LocalApiService despite its name, which mirrors the module method it comes from;
     * it is memoized per LocalComponentImpl.
     */
    private Provider<LocalApiService> provideHomeApiProvider;

    private LocalComponentImpl(LocalModule localModuleParam) {

      initialize(localModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LocalModule localModuleParam) {
      this.provideHomeApiProvider = DoubleCheck.provider(LocalModule_ProvideHomeApiFactory.create(localModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(LocalFragment fragment) {
      injectLocalFragment(fragment);
    }

    @Override
    public void inject(PinIncidentFragment fragment) {
      injectPinIncidentFragment(fragment);
    }

    @Override
    public void inject(ReportIncidentFragment fragment) {
      injectReportIncidentFragment(fragment);
    }

    @Override
    public void inject(GuardsFragment fragment) {
      injectGuardsFragment(fragment);
    }

    /**
     * Refers to the local package's IncidentsFragment by full name because the incidents package's
     * IncidentsFragment is imported under the same simple name.
     */
    @Override
    public void inject(com.sydarix.app.local.IncidentsFragment fragment) {
      injectIncidentsFragment(fragment);
    }

    @Override
    public void inject(IssueTypeFragment fragment) {
      injectIssueTypeFragment(fragment);
    }

    @Override
    public void inject(IncidentDetailFragment fragment) {
      injectIncidentDetailFragment(fragment);
    }

    /**
     * Sets four fields; the ViewModel comes last and is a new instance, while the Glide and
     * storage objects are app-wide singletons.
     */
    private LocalFragment injectLocalFragment(LocalFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      LocalFragment_MembersInjector.injectGlide(instance, provideGlideProvider.get());
      LocalFragment_MembersInjector.injectFirebaseStorage(instance, provideFirebaseStorageProvider.get());
      LocalFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    private PinIncidentFragment injectPinIncidentFragment(PinIncidentFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    /**
     * Receives its own LocalViewModel, separate from LocalFragment's, though both wrap the same
     * database, storage and local service.
     */
    private ReportIncidentFragment injectReportIncidentFragment(ReportIncidentFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ReportIncidentFragment_MembersInjector.injectGlide(instance, provideGlideProvider.get());
      ReportIncidentFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    private GuardsFragment injectGuardsFragment(GuardsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      GuardsFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      GuardsFragment_MembersInjector.injectFirebaseStorage(instance, provideFirebaseStorageProvider.get());
      GuardsFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    private com.sydarix.app.local.IncidentsFragment injectIncidentsFragment(
        com.sydarix.app.local.IncidentsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      com.sydarix.app.local.IncidentsFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    /**
     * Sets only the local ViewModel on this fragment.
     */
    private IssueTypeFragment injectIssueTypeFragment(IssueTypeFragment instance) {
      IssueTypeFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    private IncidentDetailFragment injectIncidentDetailFragment(IncidentDetailFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      IncidentDetailFragment_MembersInjector.injectLocalViewModel(instance, getLocalViewModel());
      return instance;
    }

    /**
     * Takes five arguments: Application, database, GlideRequests, FirebaseStorage and the memoized
     * local service. Across the six fragments that call this, each gets a separate ViewModel, yet
     * all share those four underlying objects within one Impl.
     */
    private LocalViewModel getLocalViewModel() {
      return new LocalViewModel(application, providesApp56DatabaseProvider.get(), provideGlideAppProvider.get(), provideFirebaseStorageProvider.get(), provideHomeApiProvider.get());
    }
  }

  /**
   * One residents service per Impl, consumed by a single ViewModel factory.
   */
  private final class ResidentsComponentImpl implements ResidentsComponent {
    private Provider<ResidentsApiService> provideResidentsApiProvider;

    private ResidentsComponentImpl(ResidentsModule residentsModuleParam) {

      initialize(residentsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ResidentsModule residentsModuleParam) {
      this.provideResidentsApiProvider = DoubleCheck.provider(ResidentsModule_ProvideResidentsApiFactory.create(residentsModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(ResidentsFragment fragment) {
      injectResidentsFragment(fragment);
    }

    private ResidentsFragment injectResidentsFragment(ResidentsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ResidentsFragment_MembersInjector.injectResidentsViewModel(instance, getResidentsViewModel());
      return instance;
    }

    /**
     * New ViewModel per injection over this Impl's memoized residents service.
     */
    private ResidentsViewModel getResidentsViewModel() {
      return new ResidentsViewModel(application, provideResidentsApiProvider.get());
    }
  }

  /**
   * Supplies the update-profile service used by UpdateUserProfileViewModel; UserProfileFragment
   * receives GlideRequests instead of a ViewModel.
   */
  private final class UserProfileComponentImpl implements UserProfileComponent {
    private Provider<UpdateProfileApiService> provideUpdateUserProfileApiProvider;

    /**
     * Fully qualified parameter type avoids the clash with the imported common.di.modules
     * UserProfileModule.
     */
    private UserProfileComponentImpl(
        com.sydarix.app.user_profile.di.UserProfileModule userProfileModuleParam) {

      initialize(userProfileModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final com.sydarix.app.user_profile.di.UserProfileModule userProfileModuleParam) {
      // The factory class is imported by simple name even though its module is referenced by full
      // name, since only one factory of that name exists here.
      this.provideUpdateUserProfileApiProvider = DoubleCheck.provider(UserProfileModule_ProvideUpdateUserProfileApiFactory.create(userProfileModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(UserProfileFragment fragment) {
      injectUserProfileFragment(fragment);
    }

    @Override
    public void inject(UpdateUserProfileFragment fragment) {
      injectUpdateUserProfileFragment(fragment);
    }

    /**
     * Sets no members on the fragment.
     */
    @Override
    public void inject(ImageOptionFragment fragment) {
    }

    private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      UserProfileFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      return instance;
    }

    private UpdateUserProfileFragment injectUpdateUserProfileFragment(
        UpdateUserProfileFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      UpdateUserProfileFragment_MembersInjector.injectUpdateUserProfileViewModel(instance, getUpdateUserProfileViewModel());
      return instance;
    }

    private UpdateUserProfileViewModel getUpdateUserProfileViewModel() {
      return new UpdateUserProfileViewModel(application, provideUpdateUserProfileApiProvider.get());
    }
  }

  /**
   * One subscriptions service per Impl shared by the ViewModels of the two fragments it injects.
   */
  private final class SubscriptionComponentImpl implements SubscriptionComponent {
    private Provider<SubscriptionApiService> provideSubscriptionsApiProvider;

    private SubscriptionComponentImpl(SubscriptionModule subscriptionModuleParam) {

      initialize(subscriptionModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SubscriptionModule subscriptionModuleParam) {
      this.provideSubscriptionsApiProvider = DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionsApiFactory.create(subscriptionModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(SubscriptionFragment fragment) {
      injectSubscriptionFragment(fragment);
    }

    /**
     * This and the ConfirmSubscriptionFragment overload set no members.
     */
    @Override
    public void inject(BacklogPaymentFragment fragment) {
    }

    @Override
    public void inject(ConfirmSubscriptionFragment fragment) {
    }

    @Override
    public void inject(TransactionsFragment fragment) {
      injectTransactionsFragment(fragment);
    }

    private SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SubscriptionFragment_MembersInjector.injectSubscriptionViewModel(instance, getSubscriptionViewModel());
      return instance;
    }

    /**
     * Uses the same ViewModel type as SubscriptionFragment but calls the factory separately, so
     * the two fragments hold different ViewModel instances over one shared service.
     */
    private TransactionsFragment injectTransactionsFragment(TransactionsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      TransactionsFragment_MembersInjector.injectSubscriptionViewModel(instance, getSubscriptionViewModel());
      return instance;
    }

    /**
     * Built fresh on every call; only the service underneath is cached.
     */
    private SubscriptionViewModel getSubscriptionViewModel() {
      return new SubscriptionViewModel(application, provideSubscriptionsApiProvider.get());
    }
  }

  /**
   * One refer service per Impl feeds both ViewModels and the referrals repository.
   */
  private final class ReferComponentImpl implements ReferComponent {
    private Provider<ReferApiService> provideReferApiProvider;

    private ReferComponentImpl(ReferModule referModuleParam) {

      initialize(referModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReferModule referModuleParam) {
      this.provideReferApiProvider = DoubleCheck.provider(ReferModule_ProvideReferApiFactory.create(referModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(ReferFragment fragment) {
      injectReferFragment(fragment);
    }

    @Override
    public void inject(ReferralsFragment fragment) {
      injectReferralsFragment(fragment);
    }

    private ReferFragment injectReferFragment(ReferFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ReferFragment_MembersInjector.injectReferViewModel(instance, getReferViewModel());
      return instance;
    }

    private ReferralsFragment injectReferralsFragment(ReferralsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ReferralsFragment_MembersInjector.injectReferralsViewModel(instance, getReferralsViewModel());
      return instance;
    }

    private ReferViewModel getReferViewModel() {
      return new ReferViewModel(application, provideReferApiProvider.get());
    }

    /**
     * Calls getReferralsRepository for its second argument, so each ReferralsViewModel gets a new
     * repository; because the refer service is memoized, the repository and the ViewModel both
     * hold the same ReferApiService.
     */
    private ReferralsViewModel getReferralsViewModel() {
      return new ReferralsViewModel(application, getReferralsRepository(), provideReferApiProvider.get());
    }

    /**
     * A new repository per call, not cached anywhere in this component.
     */
    private ReferralsRepository getReferralsRepository() {
      return new ReferralsRepository(provideReferApiProvider.get());
    }
  }

  /**
   * Injects one activity and several fragments; three of them get a CameraViewModel and
   * RegisterCameraActivity gets a RegisterCameraViewModel, all over the same camera service within
   * this Impl.
   */
  private final class CameraComponentImpl implements CameraComponent {
    private Provider<CameraApiService> provideCameraApiProvider;

    private CameraComponentImpl(CameraModule cameraModuleParam) {

      initialize(cameraModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CameraModule cameraModuleParam) {
      this.provideCameraApiProvider = DoubleCheck.provider(CameraModule_ProvideCameraApiFactory.create(cameraModuleParam, provideUltronRetrofitBuilderProvider));
    }

    /**
     * Activities do not extend the base fragment, so this path sets only the registration
     * ViewModel.
     */
    @Override
    public void inject(RegisterCameraActivity activity) {
      injectRegisterCameraActivity(activity);
    }

    @Override
    public void inject(CameraFragment fragment) {
      injectCameraFragment(fragment);
    }

    @Override
    public void inject(ChooseCameraFragment fragment) {
      injectChooseCameraFragment(fragment);
    }

    @Override
    public void inject(CameraDetailFragment fragment) {
      injectCameraDetailFragment(fragment);
    }

    @Override
    public void inject(ChooseWifiFragment fragment) {
      injectChooseWifiFragment(fragment);
    }

    @Override
    public void inject(EnterWifiPasswordFragment fragment) {
      injectEnterWifiPasswordFragment(fragment);
    }

    @Override
    public void inject(EnterCameraNameFragment fragment) {
      injectEnterCameraNameFragment(fragment);
    }

    @Override
    public void inject(CameraQRCodeFragment fragment) {
      injectCameraQRCodeFragment(fragment);
    }

    @Override
    public void inject(CameraSetupSuccessFragment fragment) {
      injectCameraSetupSuccessFragment(fragment);
    }

    @Override
    public void inject(AddCameraFragment fragment) {
      injectAddCameraFragment(fragment);
    }

    @Override
    public void inject(SimCameraVideoStreamFragment fragment) {
      injectSimCameraVideoStreamFragment(fragment);
    }

    /**
     * This, the ModeratorFragment and the UpgradeFragment overloads set no members.
     */
    @Override
    public void inject(EventActionOptionFragment fragment) {
    }

    @Override
    public void inject(ModeratorFragment fragment) {
    }

    @Override
    public void inject(UpgradeFragment fragment) {
    }

    private RegisterCameraActivity injectRegisterCameraActivity(RegisterCameraActivity instance) {
      RegisterCameraActivity_MembersInjector.injectRegisterCameraViewModel(instance, getRegisterCameraViewModel());
      return instance;
    }

    /**
     * Sets the base ViewModel, GlideRequests, then a new CameraViewModel.
     */
    private CameraFragment injectCameraFragment(CameraFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      CameraFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      CameraFragment_MembersInjector.injectCameraViewModel(instance, getCameraViewModel());
      return instance;
    }

    private ChooseCameraFragment injectChooseCameraFragment(ChooseCameraFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private CameraDetailFragment injectCameraDetailFragment(CameraDetailFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private ChooseWifiFragment injectChooseWifiFragment(ChooseWifiFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private EnterWifiPasswordFragment injectEnterWifiPasswordFragment(
        EnterWifiPasswordFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private EnterCameraNameFragment injectEnterCameraNameFragment(EnterCameraNameFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private CameraQRCodeFragment injectCameraQRCodeFragment(CameraQRCodeFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private CameraSetupSuccessFragment injectCameraSetupSuccessFragment(
        CameraSetupSuccessFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private AddCameraFragment injectAddCameraFragment(AddCameraFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AddCameraFragment_MembersInjector.injectCameraViewModel(instance, getCameraViewModel());
      return instance;
    }

    /**
     * Same set of fields as CameraFragment, with its own CameraViewModel instance.
     */
    private SimCameraVideoStreamFragment injectSimCameraVideoStreamFragment(
        SimCameraVideoStreamFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SimCameraVideoStreamFragment_MembersInjector.injectGlideApp(instance, provideGlideAppProvider.get());
      SimCameraVideoStreamFragment_MembersInjector.injectCameraViewModel(instance, getCameraViewModel());
      return instance;
    }

    /**
     * Shares the camera service with CameraViewModel within the same Impl.
     */
    private RegisterCameraViewModel getRegisterCameraViewModel() {
      return new RegisterCameraViewModel(application, provideCameraApiProvider.get());
    }

    /**
     * Called by three injection paths (camera, add-camera and SIM camera stream fragments), each
     * receiving a separate ViewModel over one memoized service.
     */
    private CameraViewModel getCameraViewModel() {
      return new CameraViewModel(application, provideCameraApiProvider.get());
    }
  }

  /**
   * Has no module or providers; all three payment fragments receive only the base ViewModel, while
   * PaymentViewModel is set on the activities by the outer component.
   */
  private final class PaymentComponentImpl implements PaymentComponent {
    private PaymentComponentImpl() {

    }

    @Override
    public void inject(PaymentPendingFragment fragment) {
      injectPaymentPendingFragment(fragment);
    }

    @Override
    public void inject(InitiatePaymentFragment fragment) {
      injectInitiatePaymentFragment(fragment);
    }

    @Override
    public void inject(TransactionStatusFragment fragment) {
      injectTransactionStatusFragment(fragment);
    }

    private PaymentPendingFragment injectPaymentPendingFragment(PaymentPendingFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private InitiatePaymentFragment injectInitiatePaymentFragment(InitiatePaymentFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private TransactionStatusFragment injectTransactionStatusFragment(
        TransactionStatusFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }
  }

  /**
   * One SOS service per Impl, used only by SOSFragment's ViewModel.
   */
  private final class SOSComponentImpl implements SOSComponent {
    private Provider<SOSApiService> provideSOSApiProvider;

    private SOSComponentImpl(SOSModule sOSModuleParam) {

      initialize(sOSModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SOSModule sOSModuleParam) {
      this.provideSOSApiProvider = DoubleCheck.provider(SOSModule_ProvideSOSApiFactory.create(sOSModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(SOSFragment fragment) {
      injectSOSFragment(fragment);
    }

    @Override
    public void inject(SOSDetailFragment fragment) {
      injectSOSDetailFragment(fragment);
    }

    private SOSFragment injectSOSFragment(SOSFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SOSFragment_MembersInjector.injectSosViewModel(instance, getSOSViewModel());
      return instance;
    }

    /**
     * Sets Glide and storage but no SOS ViewModel on the detail fragment.
     */
    private SOSDetailFragment injectSOSDetailFragment(SOSDetailFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SOSDetailFragment_MembersInjector.injectGlide(instance, provideGlideProvider.get());
      SOSDetailFragment_MembersInjector.injectFirebaseStorage(instance, provideFirebaseStorageProvider.get());
      return instance;
    }

    private SOSViewModel getSOSViewModel() {
      return new SOSViewModel(application, provideSOSApiProvider.get());
    }
  }

  /**
   * Mirrors the Refer layout: the ViewModel and its repository both receive this Impl's memoized
   * incidents service.
   */
  private final class IncidentsComponentImpl implements IncidentsComponent {
    private Provider<IncidentsApiService> provideIncidentsApiProvider;

    private IncidentsComponentImpl(IncidentsModule incidentsModuleParam) {

      initialize(incidentsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final IncidentsModule incidentsModuleParam) {
      this.provideIncidentsApiProvider = DoubleCheck.provider(IncidentsModule_ProvideIncidentsApiFactory.create(incidentsModuleParam, provideUltronRetrofitBuilderProvider));
    }

    /**
     * Targets the incidents package's IncidentsFragment; the local package's fragment of the same
     * simple name is handled in LocalComponentImpl.
     */
    @Override
    public void inject(IncidentsFragment fragment) {
      injectIncidentsFragment(fragment);
    }

    private IncidentsFragment injectIncidentsFragment(IncidentsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      IncidentsFragment_MembersInjector.injectIncidentsViewModel(instance, getIncidentsViewModel());
      return instance;
    }

    /**
     * Builds a new repository for each ViewModel, while the repository and the ViewModel share the
     * same cached service object.
     */
    private IncidentsViewModel getIncidentsViewModel() {
      return new IncidentsViewModel(application, getIncidentRepository(), provideIncidentsApiProvider.get());
    }

    private IncidentRepository getIncidentRepository() {
      return new IncidentRepository(provideIncidentsApiProvider.get());
    }
  }

  /**
   * One alerts service per Impl feeds AlertViewModel and its repository; three filter fragments
   * get no injection.
   */
  private final class AlertComponentImpl implements AlertComponent {
    private Provider<AlertApiService> provideAlertsApiProvider;

    private AlertComponentImpl(AlertModule alertModuleParam) {

      initialize(alertModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AlertModule alertModuleParam) {
      this.provideAlertsApiProvider = DoubleCheck.provider(AlertModule_ProvideAlertsApiFactory.create(alertModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(AlertFragment fragment) {
      injectAlertFragment(fragment);
    }

    /**
     * This, the DateTimeFilterFragment and the MoreCameraFilterFragment overloads set no members.
     */
    @Override
    public void inject(CameraFilterFragment fragment) {
    }

    @Override
    public void inject(DateTimeFilterFragment fragment) {
    }

    @Override
    public void inject(DummyMapFragment fragment) {
      injectDummyMapFragment(fragment);
    }

    @Override
    public void inject(MoreCameraFilterFragment fragment) {
    }

    private AlertFragment injectAlertFragment(AlertFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AlertFragment_MembersInjector.injectAlertViewModel(instance, getAlertViewModel());
      return instance;
    }

    private DummyMapFragment injectDummyMapFragment(DummyMapFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    /**
     * New repository and ViewModel per call, both holding the same alerts service.
     */
    private AlertViewModel getAlertViewModel() {
      return new AlertViewModel(application, getAlertRepository(), provideAlertsApiProvider.get());
    }

    private AlertRepository getAlertRepository() {
      return new AlertRepository(provideAlertsApiProvider.get());
    }
  }

  /**
   * One secure service per Impl shared by the Secure and ScheduleVigil view models.
   */
  private final class SecureComponentImpl implements SecureComponent {
    private Provider<SecureApiService> provideSecureApiProvider;

    private SecureComponentImpl(SecureModule secureModuleParam) {

      initialize(secureModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SecureModule secureModuleParam) {
      this.provideSecureApiProvider = DoubleCheck.provider(SecureModule_ProvideSecureApiFactory.create(secureModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(SecureFragment fragment) {
      injectSecureFragment(fragment);
    }

    @Override
    public void inject(ScheduleVigilFragment fragment) {
      injectScheduleVigilFragment(fragment);
    }

    private SecureFragment injectSecureFragment(SecureFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SecureFragment_MembersInjector.injectSecureViewModel(instance, getSecureViewModel());
      return instance;
    }

    /**
     * Sets only the schedule ViewModel on this fragment.
     */
    private ScheduleVigilFragment injectScheduleVigilFragment(ScheduleVigilFragment instance) {
      ScheduleVigilFragment_MembersInjector.injectScheduleVigilViewModel(instance, getScheduleVigilViewModel());
      return instance;
    }

    private SecureViewModel getSecureViewModel() {
      return new SecureViewModel(application, provideSecureApiProvider.get());
    }

    private ScheduleVigilViewModel getScheduleVigilViewModel() {
      return new ScheduleVigilViewModel(application, provideSecureApiProvider.get());
    }
  }

  /**
   * One add-resident service per Impl behind a single ViewModel factory.
   */
  private final class AddResidentComponentImpl implements AddResidentComponent {
    private Provider<AddResidentApiService> provideAddResidentApiProvider;

    private AddResidentComponentImpl(AddResidentModule addResidentModuleParam) {

      initialize(addResidentModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddResidentModule addResidentModuleParam) {
      this.provideAddResidentApiProvider = DoubleCheck.provider(AddResidentModule_ProvideAddResidentApiFactory.create(addResidentModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(AddResidentFragment fragment) {
      injectAddResidentFragment(fragment);
    }

    private AddResidentFragment injectAddResidentFragment(AddResidentFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AddResidentFragment_MembersInjector.injectAddResidentsViewModel(instance, getAddResidentViewModel());
      return instance;
    }

    private AddResidentViewModel getAddResidentViewModel() {
      return new AddResidentViewModel(application, provideAddResidentApiProvider.get());
    }
  }

  /**
   * Three separate services from one module, each memoized independently, so creating a face does
   * not force the list or detail service to be built.
   */
  private final class FaceLibraryComponentImpl implements FaceLibraryComponent {
    private Provider<CreateFaceApiService> provideCreateFaceApiProvider;

    private Provider<FaceListApiService> provideFaceListApiProvider;

    private Provider<FaceDetailApiService> provideFaceDetailApiProvider;

    private FaceLibraryComponentImpl(FaceLibraryModule faceLibraryModuleParam) {

      initialize(faceLibraryModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final FaceLibraryModule faceLibraryModuleParam) {
      // All three face services are built on the main Retrofit.
      this.provideCreateFaceApiProvider = DoubleCheck.provider(FaceLibraryModule_ProvideCreateFaceApiFactory.create(faceLibraryModuleParam, provideUltronRetrofitBuilderProvider));
      this.provideFaceListApiProvider = DoubleCheck.provider(FaceLibraryModule_ProvideFaceListApiFactory.create(faceLibraryModuleParam, provideUltronRetrofitBuilderProvider));
      this.provideFaceDetailApiProvider = DoubleCheck.provider(FaceLibraryModule_ProvideFaceDetailApiFactory.create(faceLibraryModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(CreateFaceFragment fragment) {
      injectCreateFaceFragment(fragment);
    }

    @Override
    public void inject(ValidateFaceFragment fragment) {
      injectValidateFaceFragment(fragment);
    }

    @Override
    public void inject(FaceListFragment fragment) {
      injectFaceListFragment(fragment);
    }

    @Override
    public void inject(FaceDetailFragment fragment) {
      injectFaceDetailFragment(fragment);
    }

    /**
     * Sets no members on the fragment.
     */
    @Override
    public void inject(FaceOptionFragment fragment) {
    }

    private CreateFaceFragment injectCreateFaceFragment(CreateFaceFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      CreateFaceFragment_MembersInjector.injectCreateFaceViewModel(instance, getCreateFaceViewModel());
      return instance;
    }

    /**
     * Receives only the base ViewModel.
     */
    private ValidateFaceFragment injectValidateFaceFragment(ValidateFaceFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private FaceListFragment injectFaceListFragment(FaceListFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      FaceListFragment_MembersInjector.injectFaceListViewModel(instance, getFaceListViewModel());
      return instance;
    }

    private FaceDetailFragment injectFaceDetailFragment(FaceDetailFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      FaceDetailFragment_MembersInjector.injectFaceDetailViewModel(instance, getFaceDetailViewModel());
      return instance;
    }

    private CreateFaceViewModel getCreateFaceViewModel() {
      return new CreateFaceViewModel(application, provideCreateFaceApiProvider.get());
    }

    private FaceListViewModel getFaceListViewModel() {
      return new FaceListViewModel(application, provideFaceListApiProvider.get());
    }

    private FaceDetailViewModel getFaceDetailViewModel() {
      return new FaceDetailViewModel(application, provideFaceDetailApiProvider.get());
    }
  }

  /**
   * One video-stream service per Impl; two of the four fragment overloads set no members.
   */
  private final class StreamComponentImpl implements StreamComponent {
    private Provider<VideoStreamApiService> provideVideoStreamApiServicesProvider;

    private StreamComponentImpl(StreamModule streamModuleParam) {

      initialize(streamModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StreamModule streamModuleParam) {
      this.provideVideoStreamApiServicesProvider = DoubleCheck.provider(StreamModule_ProvideVideoStreamApiServicesFactory.create(streamModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(VideoStreamFragment fragment) {
      injectVideoStreamFragment(fragment);
    }

    @Override
    public void inject(VideoStreamResolutionFragment fragment) {
    }

    @Override
    public void inject(CameraSettingsFragment fragment) {
    }

    @Override
    public void inject(CameraInfoFragment fragment) {
      injectCameraInfoFragment(fragment);
    }

    private VideoStreamFragment injectVideoStreamFragment(VideoStreamFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      VideoStreamFragment_MembersInjector.injectVideoStreamViewModel(instance, getVideoStreamViewModel());
      return instance;
    }

    private CameraInfoFragment injectCameraInfoFragment(CameraInfoFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    /**
     * Takes four arguments, including the app-wide GlideRequests and FirebaseRemoteConfig, so the
     * stream ViewModel sees the same remote-config object as the splash and bottom-bar screens.
     */
    private VideoStreamViewModel getVideoStreamViewModel() {
      return new VideoStreamViewModel(application, provideVideoStreamApiServicesProvider.get(), provideGlideAppProvider.get(), provideFirebaseRemoteConfigProvider.get());
    }
  }

  /**
   * Reached through the outer attachFaceComponent accessor.
   */
  private final class AddFaceComponentImpl implements AddFaceComponent {
    private Provider<AddFaceApiService> provideAddFaceApiServiceProvider;

    private AddFaceComponentImpl(AddFaceModule addFaceModuleParam) {

      initialize(addFaceModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddFaceModule addFaceModuleParam) {
      this.provideAddFaceApiServiceProvider = DoubleCheck.provider(AddFaceModule_ProvideAddFaceApiServiceFactory.create(addFaceModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(AddFaceFragment fragment) {
      injectAddFaceFragment(fragment);
    }

    private AddFaceFragment injectAddFaceFragment(AddFaceFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AddFaceFragment_MembersInjector.injectAddFaceViewModel(instance, getAddFaceViewModel());
      return instance;
    }

    /**
     * Combines this Impl's add-face service with the app-wide GlideRequests.
     */
    private AddFaceViewModel getAddFaceViewModel() {
      return new AddFaceViewModel(application, provideAddFaceApiServiceProvider.get(), provideGlideAppProvider.get());
    }
  }

  /**
   * Has no module; the video history ViewModel is built from the Application alone.
   */
  private final class HistoryComponentImpl implements HistoryComponent {
    private HistoryComponentImpl() {

    }

    @Override
    public void inject(VideoHistoryFragment fragment) {
      injectVideoHistoryFragment(fragment);
    }

    private VideoHistoryFragment injectVideoHistoryFragment(VideoHistoryFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      VideoHistoryFragment_MembersInjector.injectVideoHistoryViewModel(instance, getVideoHistoryViewModel());
      return instance;
    }

    private VideoHistoryViewModel getVideoHistoryViewModel() {
      return new VideoHistoryViewModel(application);
    }
  }

  /**
   * One beats service per Impl behind a single ViewModel factory.
   */
  private final class BeatsComponentImpl implements BeatsComponent {
    private Provider<BeatsApiService> provideBeatsApiProvider;

    private BeatsComponentImpl(BeatsModule beatsModuleParam) {

      initialize(beatsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final BeatsModule beatsModuleParam) {
      this.provideBeatsApiProvider = DoubleCheck.provider(BeatsModule_ProvideBeatsApiFactory.create(beatsModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(BeatsFragment fragment) {
      injectBeatsFragment(fragment);
    }

    private BeatsFragment injectBeatsFragment(BeatsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      BeatsFragment_MembersInjector.injectBeatsViewModel(instance, getBeatsViewModel());
      return instance;
    }

    private BeatsViewModel getBeatsViewModel() {
      return new BeatsViewModel(application, provideBeatsApiProvider.get());
    }
  }

  /**
   * One alarm service per Impl shared by AlarmViewModel and AddAlarmViewModel; three alarm option
   * fragments set no members.
   */
  private final class AlarmComponentImpl implements AlarmComponent {
    private Provider<AlarmApiService> provideAlarmApiServicesProvider;

    private AlarmComponentImpl(AlarmModule alarmModuleParam) {

      initialize(alarmModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AlarmModule alarmModuleParam) {
      this.provideAlarmApiServicesProvider = DoubleCheck.provider(AlarmModule_ProvideAlarmApiServicesFactory.create(alarmModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(AlarmFragment fragment) {
      injectAlarmFragment(fragment);
    }

    @Override
    public void inject(AddAlarmFragment fragment) {
      injectAddAlarmFragment(fragment);
    }

    /**
     * This, the AlarmWeekdaysFragment and the AlarmWorkingHoursFragment overloads set no members.
     */
    @Override
    public void inject(AlarmEventTypeFragment fragment) {
    }

    @Override
    public void inject(AlarmWeekdaysFragment fragment) {
    }

    @Override
    public void inject(AlarmWorkingHoursFragment fragment) {
    }

    private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AlarmFragment_MembersInjector.injectAlarmViewModel(instance, getAlarmViewModel());
      return instance;
    }

    private AddAlarmFragment injectAddAlarmFragment(AddAlarmFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      AddAlarmFragment_MembersInjector.injectAddAlarmViewModel(instance, getAddAlarmViewModel());
      return instance;
    }

    private AlarmViewModel getAlarmViewModel() {
      return new AlarmViewModel(application, provideAlarmApiServicesProvider.get());
    }

    private AddAlarmViewModel getAddAlarmViewModel() {
      return new AddAlarmViewModel(application, provideAlarmApiServicesProvider.get());
    }
  }

  /**
   * Builds one activity and ten fragments worth of ViewModels over a single onboarding service;
   * only the home-location ViewModel also needs the roads service.
   */
  private final class OnBoardingComponentImpl implements OnBoardingComponent {
    private Provider<OnBoardingApiService> provideOnBoardingApiProvider;

    private Provider<GoogleRoadsApiService> provideGoogleRoadsApiProvider;

    private OnBoardingComponentImpl(OnBoardingModule onBoardingModuleParam) {

      initialize(onBoardingModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final OnBoardingModule onBoardingModuleParam) {
      // Built on the main Retrofit.
      this.provideOnBoardingApiProvider = DoubleCheck.provider(OnBoardingModule_ProvideOnBoardingApiFactory.create(onBoardingModuleParam, provideUltronRetrofitBuilderProvider));
      // The only consumer of the outer roads Retrofit provider.
      this.provideGoogleRoadsApiProvider = DoubleCheck.provider(OnBoardingModule_ProvideGoogleRoadsApiFactory.create(onBoardingModuleParam, provideGoogleRoadsRetrofitBuilderProvider));
    }

    @Override
    public void inject(OnBoardingActivity activity) {
      injectOnBoardingActivity(activity);
    }

    @Override
    public void inject(ExploreAreaFragment fragment) {
      injectExploreAreaFragment(fragment);
    }

    @Override
    public void inject(FeaturesFragment fragment) {
      injectFeaturesFragment(fragment);
    }

    @Override
    public void inject(FeaturePlansFragment fragment) {
      injectFeaturePlansFragment(fragment);
    }

    @Override
    public void inject(CompletePersonalUserProfileFragment fragment) {
      injectCompletePersonalUserProfileFragment(fragment);
    }

    @Override
    public void inject(ApartmentRequestFragment fragment) {
      injectApartmentRequestFragment(fragment);
    }

    @Override
    public void inject(ApartmentLeadFragment fragment) {
      injectApartmentLeadFragment(fragment);
    }

    @Override
    public void inject(HomeLocationFragment fragment) {
      injectHomeLocationFragment(fragment);
    }

    @Override
    public void inject(HomeUserProfileFormFragment fragment) {
      injectHomeUserProfileFormFragment(fragment);
    }

    @Override
    public void inject(HomeLeadFragment fragment) {
      injectHomeLeadFragment(fragment);
    }

    @Override
    public void inject(HomeRequestFragment fragment) {
      injectHomeRequestFragment(fragment);
    }

    /**
     * Activity path: sets only OnBoardingViewModel, with no base ViewModel.
     */
    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      OnBoardingActivity_MembersInjector.injectOnBoardingViewModel(instance, getOnBoardingViewModel());
      return instance;
    }

    private ExploreAreaFragment injectExploreAreaFragment(ExploreAreaFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ExploreAreaFragment_MembersInjector.injectExploreAreaViewModel(instance, getExploreAreaViewModel());
      return instance;
    }

    private FeaturesFragment injectFeaturesFragment(FeaturesFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      FeaturesFragment_MembersInjector.injectFeaturesViewModel(instance, getFeaturesViewModel());
      return instance;
    }

    private FeaturePlansFragment injectFeaturePlansFragment(FeaturePlansFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      FeaturePlansFragment_MembersInjector.injectFeaturePlansViewModel(instance, getFeaturePlansViewModel());
      return instance;
    }

    private CompletePersonalUserProfileFragment injectCompletePersonalUserProfileFragment(
        CompletePersonalUserProfileFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      CompletePersonalUserProfileFragment_MembersInjector.injectCompletePersonalUserProfileViewModel(instance, getCompletePersonalUserProfileViewModel());
      return instance;
    }

    private ApartmentRequestFragment injectApartmentRequestFragment(
        ApartmentRequestFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ApartmentRequestFragment_MembersInjector.injectApartmentRequestViewModel(instance, getApartmentRequestViewModel());
      return instance;
    }

    private ApartmentLeadFragment injectApartmentLeadFragment(ApartmentLeadFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ApartmentLeadFragment_MembersInjector.injectApartmentLeadViewModel(instance, getApartmentLeadViewModel());
      return instance;
    }

    private HomeLocationFragment injectHomeLocationFragment(HomeLocationFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HomeLocationFragment_MembersInjector.injectHomeLocationViewModel(instance, getHomeLocationViewModel());
      return instance;
    }

    private HomeUserProfileFormFragment injectHomeUserProfileFormFragment(
        HomeUserProfileFormFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HomeUserProfileFormFragment_MembersInjector.injectHomeUserProfileFormViewModel(instance, getHomeUserProfileFormViewModel());
      return instance;
    }

    private HomeLeadFragment injectHomeLeadFragment(HomeLeadFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HomeLeadFragment_MembersInjector.injectHomeLeadViewModel(instance, getHomeLeadViewModel());
      return instance;
    }

    private HomeRequestFragment injectHomeRequestFragment(HomeRequestFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HomeRequestFragment_MembersInjector.injectHomeRequestViewModel(instance, getHomeRequestViewModel());
      return instance;
    }

    /**
     * Each of the onboarding ViewModel factories here passes the same memoized onboarding service,
     * so screens within one OnBoardingComponent talk through one service object even though each
     * holds its own ViewModel.
     */
    private OnBoardingViewModel getOnBoardingViewModel() {
      return new OnBoardingViewModel(application, provideOnBoardingApiProvider.get());
    }

    private ExploreAreaViewModel getExploreAreaViewModel() {
      return new ExploreAreaViewModel(application, provideOnBoardingApiProvider.get());
    }

    private FeaturesViewModel getFeaturesViewModel() {
      return new FeaturesViewModel(application, provideOnBoardingApiProvider.get());
    }

    private FeaturePlansViewModel getFeaturePlansViewModel() {
      return new FeaturePlansViewModel(application, provideOnBoardingApiProvider.get());
    }

    private CompletePersonalUserProfileViewModel getCompletePersonalUserProfileViewModel() {
      return new CompletePersonalUserProfileViewModel(application, provideOnBoardingApiProvider.get());
    }

    private ApartmentRequestViewModel getApartmentRequestViewModel() {
      return new ApartmentRequestViewModel(application, provideOnBoardingApiProvider.get());
    }

    private ApartmentLeadViewModel getApartmentLeadViewModel() {
      return new ApartmentLeadViewModel(application, provideOnBoardingApiProvider.get());
    }

    /**
     * The only onboarding ViewModel with a third argument, the roads service built on the roads
     * Retrofit.
     */
    private HomeLocationViewModel getHomeLocationViewModel() {
      return new HomeLocationViewModel(application, provideOnBoardingApiProvider.get(), provideGoogleRoadsApiProvider.get());
    }

    private HomeUserProfileFormViewModel getHomeUserProfileFormViewModel() {
      return new HomeUserProfileFormViewModel(application, provideOnBoardingApiProvider.get());
    }

    private HomeLeadViewModel getHomeLeadViewModel() {
      return new HomeLeadViewModel(application, provideOnBoardingApiProvider.get());
    }

    private HomeRequestViewModel getHomeRequestViewModel() {
      return new HomeRequestViewModel(application, provideOnBoardingApiProvider.get());
    }
  }

  /**
   * One request service per Impl feeding five ViewModels; three know-more fragments set no
   * members.
   */
  private final class RequestComponentImpl implements RequestComponent {
    private Provider<RequestApiService> provideRequestApiProvider;

    private RequestComponentImpl(RequestModule requestModuleParam) {

      initialize(requestModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final RequestModule requestModuleParam) {
      this.provideRequestApiProvider = DoubleCheck.provider(RequestModule_ProvideRequestApiFactory.create(requestModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(RequestFragment fragment) {
      injectRequestFragment(fragment);
    }

    @Override
    public void inject(AdditionalRequestFragment fragment) {
      injectAdditionalRequestFragment(fragment);
    }

    @Override
    public void inject(SecurityPackageFragment fragment) {
      injectSecurityPackageFragment(fragment);
    }

    @Override
    public void inject(SecurityPackageKnowMoreFragment fragment) {
    }

    @Override
    public void inject(ThankYouRequestFragment fragment) {
      injectThankYouRequestFragment(fragment);
    }

    @Override
    public void inject(OneTimeCheckFragment fragment) {
      injectOneTimeCheckFragment(fragment);
    }

    @Override
    public void inject(OneTimeCheckKnowMoreFragment fragment) {
    }

    @Override
    public void inject(LocationMonitoringFragment fragment) {
      injectLocationMonitoringFragment(fragment);
    }

    @Override
    public void inject(LocationMonitoringKnowMoreFragment fragment) {
    }

    private RequestFragment injectRequestFragment(RequestFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      RequestFragment_MembersInjector.injectRequestViewModel(instance, getRequestViewModel());
      return instance;
    }

    /**
     * Sets only the additional-request ViewModel on this fragment.
     */
    private AdditionalRequestFragment injectAdditionalRequestFragment(
        AdditionalRequestFragment instance) {
      AdditionalRequestFragment_MembersInjector.injectAdditionalRequestViewModel(instance, getAdditionalRequestViewModel());
      return instance;
    }

    private SecurityPackageFragment injectSecurityPackageFragment(SecurityPackageFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      SecurityPackageFragment_MembersInjector.injectSecurityPackageViewModel(instance, getSecurityPackageViewModel());
      return instance;
    }

    private ThankYouRequestFragment injectThankYouRequestFragment(ThankYouRequestFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      return instance;
    }

    private OneTimeCheckFragment injectOneTimeCheckFragment(OneTimeCheckFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      OneTimeCheckFragment_MembersInjector.injectOneTimeCheckViewModel(instance, getOneTimeCheckViewModel());
      return instance;
    }

    private LocationMonitoringFragment injectLocationMonitoringFragment(
        LocationMonitoringFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      LocationMonitoringFragment_MembersInjector.injectLocationMonitoringViewModel(instance, getLocationMonitoringViewModel());
      return instance;
    }

    /**
     * Passes the service before the Application, unlike most ViewModels in this file; the same
     * order is used for the SecurityPackage, OneTimeCheck and LocationMonitoring view models,
     * while AdditionalRequestViewModel takes the Application first.
     */
    private RequestViewModel getRequestViewModel() {
      return new RequestViewModel(provideRequestApiProvider.get(), application);
    }

    private AdditionalRequestViewModel getAdditionalRequestViewModel() {
      return new AdditionalRequestViewModel(application, provideRequestApiProvider.get());
    }

    private SecurityPackageViewModel getSecurityPackageViewModel() {
      return new SecurityPackageViewModel(provideRequestApiProvider.get(), application);
    }

    private OneTimeCheckViewModel getOneTimeCheckViewModel() {
      return new OneTimeCheckViewModel(provideRequestApiProvider.get(), application);
    }

    private LocationMonitoringViewModel getLocationMonitoringViewModel() {
      return new LocationMonitoringViewModel(provideRequestApiProvider.get(), application);
    }
  }

  /**
   * Holds two visitor services; the history ViewModel and its repository share one, and the detail
   * ViewModel uses the other.
   */
  private final class VisitorComponentImpl implements VisitorComponent {
    /**
     * Shadows the outer field of the same name; inside this class it refers to the
     * visitors.network VisitorApiService, not the bottombar one passed to NewBottomBarViewModel.
     */
    private Provider<com.sydarix.app.visitors.network.VisitorApiService> provideVisitorApiProvider;

    private Provider<VisitorDetailApiService> provideVisitorDetailsApiProvider;

    private VisitorComponentImpl(VisitorModule visitorModuleParam) {

      initialize(visitorModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final VisitorModule visitorModuleParam) {
      this.provideVisitorApiProvider = DoubleCheck.provider(VisitorModule_ProvideVisitorApiFactory.create(visitorModuleParam, provideUltronRetrofitBuilderProvider));
      this.provideVisitorDetailsApiProvider = DoubleCheck.provider(VisitorModule_ProvideVisitorDetailsApiFactory.create(visitorModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(VisitorHistoryFragment fragment) {
      injectVisitorHistoryFragment(fragment);
    }

    @Override
    public void inject(VisitorDetailFragment fragment) {
      injectVisitorDetailFragment(fragment);
    }

    private VisitorHistoryFragment injectVisitorHistoryFragment(VisitorHistoryFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      VisitorHistoryFragment_MembersInjector.injectVisitorHistoryViewModel(instance, getVisitorHistoryViewModel());
      return instance;
    }

    /**
     * Sets only the visitor-detail ViewModel on this fragment.
     */
    private VisitorDetailFragment injectVisitorDetailFragment(VisitorDetailFragment instance) {
      VisitorDetailFragment_MembersInjector.injectVisitorDetailViewModel(instance, getVisitorDetailViewModel());
      return instance;
    }

    /**
     * Passes the service second and the repository third; the repository wraps the same memoized
     * service, so both reach the server through one object.
     */
    private VisitorHistoryViewModel getVisitorHistoryViewModel() {
      return new VisitorHistoryViewModel(application, provideVisitorApiProvider.get(), getVisitorHistoryRepository());
    }

    private VisitorHistoryRepository getVisitorHistoryRepository() {
      return new VisitorHistoryRepository(provideVisitorApiProvider.get());
    }

    private VisitorDetailViewModel getVisitorDetailViewModel() {
      return new VisitorDetailViewModel(application, provideVisitorDetailsApiProvider.get());
    }
  }

  /**
   * Has no module; its ViewModel needs only the Application.
   */
  private final class HelpComponentImpl implements HelpComponent {
    private HelpComponentImpl() {

    }

    @Override
    public void inject(HelpFragment fragment) {
      injectHelpFragment(fragment);
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      HelpFragment_MembersInjector.injectHelpViewModel(instance, getHelpViewModel());
      return instance;
    }

    private HelpViewModel getHelpViewModel() {
      return new HelpViewModel(application);
    }
  }

  /**
   * Has no module; its ViewModel takes the app-wide FirebaseRemoteConfig.
   */
  private final class ServicesComponentImpl implements ServicesComponent {
    private ServicesComponentImpl() {

    }

    @Override
    public void inject(ServicesFragment fragment) {
      injectServicesFragment(fragment);
    }

    private ServicesFragment injectServicesFragment(ServicesFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      ServicesFragment_MembersInjector.injectServicesViewModel(instance, getServicesViewModel());
      return instance;
    }

    private ServicesViewModel getServicesViewModel() {
      return new ServicesViewModel(application, provideFirebaseRemoteConfigProvider.get());
    }
  }

  /**
   * One coupons service per Impl behind a single ViewModel factory; the terms fragment sets no
   * members.
   */
  private final class CouponsComponentImpl implements CouponsComponent {
    private Provider<CouponsApiService> provideCouponsApiProvider;

    private CouponsComponentImpl(CouponsModule couponsModuleParam) {

      initialize(couponsModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CouponsModule couponsModuleParam) {
      this.provideCouponsApiProvider = DoubleCheck.provider(CouponsModule_ProvideCouponsApiFactory.create(couponsModuleParam, provideUltronRetrofitBuilderProvider));
    }

    @Override
    public void inject(CouponsFragment fragment) {
      injectCouponsFragment(fragment);
    }

    @Override
    public void inject(CouponTnCFragment fragment) {
    }

    private CouponsFragment injectCouponsFragment(CouponsFragment instance) {
      BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
      CouponsFragment_MembersInjector.injectCouponsViewModel(instance, getCouponsViewModel());
      return instance;
    }

    private CouponsViewModel getCouponsViewModel() {
      return new CouponsViewModel(application, provideCouponsApiProvider.get());
    }
  }

  /**
   * Returns a new stateless factory on each call; the subcomponent state starts only when create
   * is called on it.
   */
  @Override
  public BaseFragmentComponent.Factory baseFragmentComponent() {
    return new BaseFragmentComponentFactory();
  }

  @Override
  public HomeComponent.Factory homeComponent() {
    return new HomeComponentFactory();
  }

  @Override
  public FullScreenComponent.Factory fullScreenComponent() {
    return new FullScreenComponentFactory();
  }

  @Override
  public SettingsComponent.Factory settingsComponent() {
    return new SettingsComponentFactory();
  }

  @Override
  public NotificationsComponent.Factory notificationsComponent() {
    return new NotificationsComponentFactory();
  }

  @Override
  public PlansComponent.Factory plansComponent() {
    return new PlansComponentFactory();
  }

  /**
   * Accessor name differs from the Country component it builds.
   */
  @Override
  public CountryComponent.Factory dialCodeComponent() {
    return new CountryComponentFactory();
  }

  @Override
  public AuthenticationComponent.Factory authenticationComponent() {
    return new AuthenticationComponentFactory();
  }

  @Override
  public PinLocationComponent.Factory pinLocationComponent() {
    return new PinLocationComponentFactory();
  }

  @Override
  public PropertyComponent.Factory propertyComponent() {
    return new PropertyComponentFactory();
  }

  @Override
  public LocalComponent.Factory localComponent() {
    return new LocalComponentFactory();
  }

  @Override
  public ResidentsComponent.Factory residentsComponent() {
    return new ResidentsComponentFactory();
  }

  @Override
  public UserProfileComponent.Factory userProfileComponent() {
    return new UserProfileComponentFactory();
  }

  @Override
  public SubscriptionComponent.Factory subscriptionComponent() {
    return new SubscriptionComponentFactory();
  }

  @Override
  public ReferComponent.Factory referComponent() {
    return new ReferComponentFactory();
  }

  @Override
  public CameraComponent.Factory cameraComponent() {
    return new CameraComponentFactory();
  }

  @Override
  public PaymentComponent.Factory paymentComponent() {
    return new PaymentComponentFactory();
  }

  @Override
  public SOSComponent.Factory sosComponent() {
    return new SOSComponentFactory();
  }

  @Override
  public IncidentsComponent.Factory incidentsComponent() {
    return new IncidentsComponentFactory();
  }

  @Override
  public AlertComponent.Factory alertComponent() {
    return new AlertComponentFactory();
  }

  @Override
  public SecureComponent.Factory secureComponent() {
    return new SecureComponentFactory();
  }

  /**
   * Note the plural accessor name for the AddResident factory.
   */
  @Override
  public AddResidentComponent.Factory addResidentsComponent() {
    return new AddResidentComponentFactory();
  }

  @Override
  public FaceLibraryComponent.Factory faceLibraryComponent() {
    return new FaceLibraryComponentFactory();
  }

  @Override
  public StreamComponent.Factory streamComponent() {
    return new StreamComponentFactory();
  }

  /**
   * Accessor name differs from the AddFace component it builds.
   */
  @Override
  public AddFaceComponent.Factory attachFaceComponent() {
    return new AddFaceComponentFactory();
  }

  @Override
  public HistoryComponent.Factory historyComponent() {
    return new HistoryComponentFactory();
  }

  @Override
  public BeatsComponent.Factory beatsComponent() {
    return new BeatsComponentFactory();
  }

  @Override
  public AlarmComponent.Factory alarmComponent() {
    return new AlarmComponentFactory();
  }

  @Override
  public OnBoardingComponent.Factory onBoardingComponent() {
    return new OnBoardingComponentFactory();
  }

  @Override
  public RequestComponent.Factory requestComponent() {
    return new RequestComponentFactory();
  }

  @Override
  public VisitorComponent.Factory visitorComponent() {
    return new VisitorComponentFactory();
  }

  @Override
  public HelpComponent.Factory helpComponent() {
    return new HelpComponentFactory();
  }

  @Override
  public ServicesComponent.Factory servicesComponent() {
    return new ServicesComponentFactory();
  }

  @Override
  public CouponsComponent.Factory couponsComponent() {
    return new CouponsComponentFactory();
  }

  /**
   * Activity-level injection performed directly on the application component, without a
   * subcomponent.
   */
  @Override
  public void inject(NewBottomBarActivity newBottomBarActivity) {
    injectNewBottomBarActivity(newBottomBarActivity);
  }

  /**
   * Sets nothing on the ViewModel.
   */
  @Override
  public void inject(AddResidentViewModel addResidentViewModel) {
  }

  /**
   * This overload and the eight that follow through SubscriptionActivity set no members.
   */
  @Override
  public void inject(AddResidentActivity addResidentActivity) {
  }

  @Override
  public void inject(ExploreMoreActivity exploreMoreActivity) {
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
  }

  @Override
  public void inject(ReferActivity referActivity) {
  }

  @Override
  public void inject(ReferralsActivity referralsActivity) {
  }

  @Override
  public void inject(ResidentsActivity residentsActivity) {
  }

  @Override
  public void inject(SosActivity sosActivity) {
  }

  @Override
  public void inject(SosDetailActivity sosDetailActivity) {
  }

  @Override
  public void inject(SubscriptionActivity subscriptionActivity) {
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(AuthenticationActivity authenticationActivity) {
    injectAuthenticationActivity(authenticationActivity);
  }

  @Override
  public void inject(AreaActivity areaActivity) {
    injectAreaActivity(areaActivity);
  }

  /**
   * Sets no members.
   */
  @Override
  public void inject(IntroductionActivity introductionActivity) {
  }

  /**
   * Second entry point for this fragment type besides the Local subcomponent; both paths set only
   * the base ViewModel.
   */
  @Override
  public void inject(PinIncidentFragment pinIncidentFragment) {
    injectPinIncidentFragment(pinIncidentFragment);
  }

  /**
   * This and the PaymentSuccessActivity overload set no members.
   */
  @Override
  public void inject(PaymentFailureActivity paymentFailureActivity) {
  }

  @Override
  public void inject(PaymentSuccessActivity paymentSuccessActivity) {
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    injectPaymentActivity(paymentActivity);
  }

  /**
   * Sets no members.
   */
  @Override
  public void inject(RequestVigilSuccessActivity vigilSuccessActivity) {
  }

  @Override
  public void inject(RefreshActivity refreshActivity) {
    injectRefreshActivity(refreshActivity);
  }

  @Override
  public void inject(StreamActivity streamActivity) {
    injectStreamActivity(streamActivity);
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    injectHistoryActivity(historyActivity);
  }

  @Override
  public void inject(LandScapeHistoryActivity landScapeHistoryActivity) {
    injectLandScapeHistoryActivity(landScapeHistoryActivity);
  }

  @Override
  public void inject(TransactionStatusActivity transactionStatusActivity) {
    injectTransactionStatusActivity(transactionStatusActivity);
  }

  /**
   * Sets remote config, the instance id, then a new NewBottomBarViewModel. Building that ViewModel
   * is what pulls most of the network chain and the database into existence on first use.
   */
  private NewBottomBarActivity injectNewBottomBarActivity(NewBottomBarActivity instance) {
    NewBottomBarActivity_MembersInjector.injectFirebaseRemoteConfig(instance, provideFirebaseRemoteConfigProvider.get());
    NewBottomBarActivity_MembersInjector.injectFcmInstanceId(instance, provideFirebaseInstanceIdProvider.get());
    NewBottomBarActivity_MembersInjector.injectNewBottomBarViewModel(instance, getNewBottomBarViewModel());
    return instance;
  }

  /**
   * Injects FirebaseAuth, then a new SplashViewModel, then remote config; all three depend on
   * memoized providers, so their order does not change which shared objects are used.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectFirebaseAuth(instance, provideFirebaseAuthInstanceProvider.get());
    SplashActivity_MembersInjector.injectSplashViewModel(instance, getSplashViewModel());
    SplashActivity_MembersInjector.injectFirebaseRemoteConfig(instance, provideFirebaseRemoteConfigProvider.get());
    return instance;
  }

  /**
   * Builds a new AuthenticationViewModel each time the activity is injected.
   */
  private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
    AuthenticationActivity_MembersInjector.injectAuthenticationViewModel(instance, getAuthenticationViewModel());
    return instance;
  }

  private AreaActivity injectAreaActivity(AreaActivity instance) {
    AreaActivity_MembersInjector.injectAreaViewModel(instance, getAreaViewModel());
    return instance;
  }

  private PinIncidentFragment injectPinIncidentFragment(PinIncidentFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, getBaseFragmentViewModel());;
    return instance;
  }

  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    PaymentActivity_MembersInjector.injectPaymentViewModel(instance, getPaymentViewModel());
    return instance;
  }

  /**
   * Uses the refresh service that the Splash and NewBottomBar view models also hold.
   */
  private RefreshActivity injectRefreshActivity(RefreshActivity instance) {
    RefreshActivity_MembersInjector.injectRefreshViewModel(instance, getRefreshViewModel());
    return instance;
  }

  private StreamActivity injectStreamActivity(StreamActivity instance) {
    StreamActivity_MembersInjector.injectStreamViewModel(instance, getStreamViewModel());
    return instance;
  }

  /**
   * Both history activities call getHistoryViewModel separately, so each gets its own ViewModel.
   */
  private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
    HistoryActivity_MembersInjector.injectHistoryViewModel(instance, getHistoryViewModel());
    return instance;
  }

  private LandScapeHistoryActivity injectLandScapeHistoryActivity(LandScapeHistoryActivity instance) {
    LandScapeHistoryActivity_MembersInjector.injectHistoryViewModel(instance, getHistoryViewModel());
    return instance;
  }

  /**
   * Receives a separate PaymentViewModel from PaymentActivity, over the same memoized payment
   * service.
   */
  private TransactionStatusActivity injectTransactionStatusActivity(
      TransactionStatusActivity instance) {
    TransactionStatusActivity_MembersInjector.injectPaymentViewModel(instance, getPaymentViewModel());
    return instance;
  }

  /**
   * Takes twelve arguments in constructor order: Application, FirebaseAuth, then the token, FCM
   * token, user profile services, the database, ClientCore, then upgrade, logout, refresh, beat
   * report and visitor services. On first call, the token service's get() builds Retrofit,
   * OkHttpClient and the interceptor; the other services then reuse that Retrofit.
   */
  private NewBottomBarViewModel getNewBottomBarViewModel() {
    return new NewBottomBarViewModel(application, provideFirebaseAuthInstanceProvider.get(), provideTokenApiProvider.get(), provideFcmTokenApiProvider.get(), provideUserProfileApiProvider.get(), providesApp56DatabaseProvider.get(), provideClientCoreProvider.get(), provideUpgradeApiProvider.get(), provideLogoutApiProvider.get(), provideRefreshApiProvider.get(), provideBeatReportApiProvider.get(), provideVisitorApiProvider.get());
  }

  /**
   * Takes ten arguments, including the database, remote config and logout service it shares with
   * other view models; the temporary-token and validate-phone services are also shared with
   * AuthenticationViewModel.
   */
  private SplashViewModel getSplashViewModel() {
    return new SplashViewModel(application, provideFirebaseAuthInstanceProvider.get(), provideTemporaryTokenApiProvider.get(), provideValidatePhoneApiProvider.get(), provideUserProfileApiProvider.get(), provideAddReferralApiProvider.get(), provideRefreshApiProvider.get(), providesApp56DatabaseProvider.get(), provideFirebaseRemoteConfigProvider.get(), provideLogoutApiProvider.get());
  }

  /**
   * Shares the temporary-token, validate-phone and FirebaseAuth objects with SplashViewModel.
   */
  private AuthenticationViewModel getAuthenticationViewModel() {
    return new AuthenticationViewModel(application, provideAuthenticationApiServiceProvider.get(), provideTemporaryTokenApiProvider.get(), provideValidatePhoneApiProvider.get(), provideFirebaseAuthInstanceProvider.get());
  }

  private AreaViewModel getAreaViewModel() {
    return new AreaViewModel(application, provideAreaApiProvider.get());
  }

  /**
   * Called from nearly every fragment injection in the subcomponents; it builds a new object each
   * time, so no two fragments share a base ViewModel.
   */
  private BaseFragmentViewModel getBaseFragmentViewModel() {
    return new BaseFragmentViewModel(application);
  }

  /**
   * Used for both PaymentActivity and TransactionStatusActivity; each call yields a distinct
   * ViewModel.
   */
  private PaymentViewModel getPaymentViewModel() {
    return new PaymentViewModel(application, providePaymentApiProvider.get());
  }

  private RefreshViewModel getRefreshViewModel() {
    return new RefreshViewModel(application, provideRefreshApiProvider.get());
  }

  /**
   * Needs only the Application; new per StreamActivity injection.
   */
  private StreamViewModel getStreamViewModel() {
    return new StreamViewModel(application);
  }

  /**
   * Needs only the Application; the portrait and landscape history activities each get their own
   * instance.
   */
  private HistoryViewModel getHistoryViewModel() {
    return new HistoryViewModel(application);
  }
}
