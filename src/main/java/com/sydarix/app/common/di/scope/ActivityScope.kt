package com.sydarix.app.common.di.scope

import javax.inject.Scope

/**
 * One instance per subcomponent built under this scope.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
