/*
 * Builds the networking stack in order: the logging interceptor feeds the OkHttp client, and that
 * client feeds one Retrofit per backend, each told apart by its @Named qualifier from
 * Constants.Network. All five Retrofits share the client's connection pool and interceptor and
 * parse JSON with Gson; the feature modules call create() on the one they need.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.BuildConfig
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttp client, shared by a Retrofit for each backend the app talks to. Base URLs come from
 * the build (BuildConfig).
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY logs headers and full bodies of requests and responses in debug builds. In
            // release builds, Level.NONE makes the interceptor pass calls through without logging.
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

    @Provides
    @Singleton
    fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()

    @Provides
    @Singleton
    @Named(Constants.Network.RETROFIT_ULTRON)
    fun provideUltronRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit =
        buildRetrofit(BuildConfig.ULTRON_BASE_URL, okHttpClient)

    @Provides
    @Singleton
    @Named(Constants.Network.RETROFIT_GUARD)
    fun provideGuardRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit =
        buildRetrofit(BuildConfig.GUARD_BASE_URL, okHttpClient)

    @Provides
    @Singleton
    @Named(Constants.Network.RETROFIT_GOOGLE_MAPS)
    fun provideGoogleMapsRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit =
        buildRetrofit(BuildConfig.GOOGLE_MAPS_BASE_URL, okHttpClient)

    @Provides
    @Singleton
    @Named(Constants.Network.RETROFIT_GOOGLE_ROADS)
    fun provideGoogleRoadsRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit =
        buildRetrofit(BuildConfig.GOOGLE_ROADS_BASE_URL, okHttpClient)

    @Provides
    @Singleton
    @Named(Constants.Network.RETROFIT_VISION)
    fun provideVisionRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit =
        buildRetrofit(BuildConfig.VISION_BASE_URL, okHttpClient)

    /**
     * Retrofit.Builder.build throws if a base URL that has a path does not end in a slash.
     * Endpoints declared with a leading slash, as in the ums services, resolve from the host root
     * and drop any path in the base URL.
     */
    private fun buildRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
