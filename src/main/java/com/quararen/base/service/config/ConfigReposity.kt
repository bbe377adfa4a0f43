/*
 * Exposes login, advert, banner, IM, version, emoji and config lookups by passing arguments
 * straight to the ConfigService held in apiService. Each method is a one-line suspend delegation,
 * and its nullable return type widens the service result. Nothing here caches or retries, so every
 * repeat call reaches apiService again, and any exception it throws propagates unchanged.
 */
package com.quararen.base.service.config

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.AdvertBean
import com.quararen.base.been.BannerBean
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.im.EmojiBean
import com.quararen.base.been.im.EmojiGroupBean

open class ConfigReposity : BaseReposity<ConfigService>() {


    suspend fun getLogin(type: String): LoginModel? {
        return apiService.getLogin(type)
    }

    suspend fun getAdverts(position: String): List<AdvertBean>? {
        return apiService.getAdverts(position)
    }

    suspend fun getBanners(type: String): List<BannerBean>? {
        return apiService.getBanners(type)
    }

    suspend fun getImDevelop(type: String): IMDevelopBean? {
        return apiService.getImDevelop(type)
    }

    /**
     * Both platform and version are forwarded as given; no comparison of version strings happens
     * here.
     */
    suspend fun getVersion(platform: String, version: String): VersionBean? {
        return apiService.getVersion(platform, version)
    }

    suspend fun getEmoji(): EmojiBean? {
        return apiService.getEmoji()
    }

    /**
     * Differs from getBanners only by also forwarding position.
     */
    suspend fun getBannersByPosition(type: String, position: String): List<BannerBean>? {
        return apiService.getBannersByPosition(type, position)
    }

    suspend fun getEmojiGroups(): CommonListResult<EmojiGroupBean>? {
        return apiService.getEmojiGroups()
    }

    /**
     * Named arguments bind group and key by name, so the parameter order in ConfigService cannot
     * swap the two strings.
     */
    suspend fun getConfigValue(group: String, key: String): String? {
        return apiService.getConfigValue(group = group, key = key)
    }

    suspend fun getFlag(): Boolean? {
        return apiService.getFlag()
    }

}
