package com.galmeto.base.bean

/** Whether the backend counts the user as a potential first recharger. */
class FirstChargeModel(var isPotential: Boolean = false)
