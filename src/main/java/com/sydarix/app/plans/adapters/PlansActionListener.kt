/*
 * Callback the plans list uses to hand over the plan that was tapped.
 */
package com.sydarix.app.plans.adapters

import com.sydarix.app.area.network.models.Plan

interface PlansActionListener {
    fun onPlanClicked(plan: Plan)
}
