package com.quararen.base.been

class ManagerBean
