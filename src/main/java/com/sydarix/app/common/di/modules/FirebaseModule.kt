/*
 * Dagger module that exposes the Firebase SDK objects for injection. Each provider returns the
 * SDK's default instance, so @Singleton makes no second copy, and code that calls getInstance
 * directly gets the same object.
 */
package com.sydarix.app.common.di.modules

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FirebaseModule {

    /**
     * Only the default instance is returned; fetching and activating values is left to callers.
     */
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Callers pass this to FcmTokenHelper.fetchFcmId to get the FCM token.
     */
    @Provides
    @Singleton
    fun provideFirebaseInstanceId(): FirebaseInstanceId = FirebaseInstanceId.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseAuthInstance(): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseStorage(): FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * The root of the storage bucket.
     */
    @Provides
    @Singleton
    fun providesFirebaseStorage(): StorageReference = FirebaseStorage.getInstance().reference

    @Provides
    @Singleton
    fun providesFirestoreInstance(): FirebaseFirestore = FirebaseFirestore.getInstance()
}
