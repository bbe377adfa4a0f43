package com.quararen.base.been

class HatAddressBean
