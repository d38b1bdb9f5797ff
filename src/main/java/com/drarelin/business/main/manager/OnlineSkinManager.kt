/*
 * Turns server skin records into MuYuSkinBean entries, publishes them through one LiveData list,
 * and unpacks each skin's zip into its own cache folder, whose top-level entries fill the bean's
 * layer paths. loadOnlineSkins builds the list and unpacks any zip already on disk.
 * downloadSkinPackage fetches a zip and matches it back to a listed skin by resUrl, so it finds
 * nothing until loadOnlineSkins has published the list. Unpacking runs on the IO dispatcher and
 * reports success on the main thread. A skin is accepted only when the unpacked root holds exactly
 * zipRootFileNum entries; otherwise the folder and the zip are deleted.
 */
package com.drarelin.business.main.manager

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drarelin.business.main.bean.OnlineSkinBean
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.bean.MuYuSkinBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DownloadListener
import unnamed.FileUtils
import unnamed.PathUtils
import unnamed.ResDownloader
import unnamed.ZipUtils

class OnlineSkinManager {
    /**
     * 下载素材之后判断状态, 设置路径
     */
    interface SkinResultCallback {
        fun onResult(skin: BaseSkin?)
    }

    interface DecompressListener {
        fun onDecompressed(skin: BaseSkin?)
    }

    val defaultSkinId = "15"
    /**
     * Returns the same LiveData every time; it starts as an empty list and only loadOnlineSkins
     * replaces its value.
     */
    fun getSkinList(): MutableLiveData<List<MuYuSkinBean>> {
        return skinListLiveData
    }

    private val skinBaseDir = "ResDownload" + File.separator + "skin"
    private val muyuDir = skinBaseDir + File.separator + "muyu"

    private val bgLayerName = "layer_bg"
    private val rippleLayerName = "layer_ripple"
    private val mainRoleLayerName = "layer_main_role"
    private val fallElementLayerName = "layer_fall_element"
    private val videoLayerName = "layer_108_anim"

    private val skinListLiveData = MutableLiveData<List<MuYuSkinBean>>(emptyList())

    /**
     * For skinId "15" this gives <cache>/ResDownload/skin/muyu/skin_15; a null bean yields a
     * folder ending in skin_null.
     */
    private fun buildSkinPath(context: Context?, skinBean: BaseSkin?): String {
        return FileUtils.getCacheDir(context, muyuDir).absolutePath + File.separator + "skin_" + skinBean?.skinId
    }

    /**
     * Never starts a download; it only unpacks a zip that is already in the downloader's cache.
     */
    fun downloadSkin(context: Context, skinBean: BaseSkin?) {
        val resFile = ResDownloader.instance.getFile(context, skinBean?.resUrl, 3)
        if (resFile.exists()) {
            decompressSetSkinPath(resFile, buildSkinPath(context, skinBean), skinBean)
        }
    }

    fun loadOnlineSkins(context: Context, skinBeanList: List<OnlineSkinBean>?) {
        val skinList = mutableListOf<MuYuSkinBean>()
        // A null or empty input returns before setValue, so the list published earlier stays in
        // place.
        if (skinBeanList.isNullOrEmpty()) {
            return
        }
        for (onlineSkinBean: OnlineSkinBean in skinBeanList) {
            // A record is kept if online_status is 1 or status is 1 or 2; for example
            // online_status 0 with status 3 is skipped.
            if (onlineSkinBean.online_status != 1 && onlineSkinBean.status != 1 && onlineSkinBean.status != 2) {
                //过滤掉下线和小于状态的素材
                continue
            }
            val skinBean = MuYuSkinBean()
            skinBean.isOnlineRes = true
            skinBean.skinId = onlineSkinBean.skin_id
            skinBean.iconUrl = onlineSkinBean.icon
            // Unlocking depends only on status, so a record kept just for online_status 1 stays
            // locked.
            skinBean.isUnlock = onlineSkinBean.status == 1 || onlineSkinBean.status == 2
            skinBean.status = onlineSkinBean.status
            skinBean.online_status = onlineSkinBean.online_status
            skinBean.buylink = onlineSkinBean.h5_url
            skinBean.resUrl = onlineSkinBean.zip
            skinBean.zipRootFileNum = onlineSkinBean.zipRootFileNum
            skinBean.skinType = 1
            skinBean.setMusicMedia(onlineSkinBean.music)
            // Unpacking is asynchronous, so the paths of this bean may still be empty when the
            // list is published below.
            downloadSkin(context, skinBean)
            skinList.add(skinBean)
        }
        // LiveData.setValue must run on the main thread, so this method has to be called from it.
        skinListLiveData.setValue(skinList)
    }

    companion object {
        val instance: OnlineSkinManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OnlineSkinManager()
        }
    }

    fun downloadSkinPackage(context: Context, skinBean: BaseSkin?, callback: SkinResultCallback? = null) {
        ResDownloader.instance.download(context, skinBean?.resUrl, object : DownloadListener {
            override fun onDownloaded(url: String?, file: File?) {
                // Only the first skin with a matching resUrl is unpacked; if no skin matches, the
                // callback is never called.
                val value = getSkinList().getValue()
                if (value != null) {
                    for (skin in value) {
                        if (skin.resUrl == url) {
                            decompressSetSkinPath(file, buildSkinPath(context, skin), skin, object : DecompressListener {
                                override fun onDecompressed(skinBean: BaseSkin?) {
                                    callback?.onResult(skinBean)
                                }
                            })
                            break
                        }
                    }
                }
            }
        })
    }

    private fun decompressSetSkinPath(zipFile: File?, decompressDirPath: String?, skinBean: BaseSkin?, listener: DecompressListener? = null) {
        // GlobalScope ties this work to no lifecycle, so it keeps running after the caller is
        // gone.
        GlobalScope.launch {
            val decompressOk = withContext(Dispatchers.IO) {
                val decompressFile = File(decompressDirPath)
                // An existing folder is reused without unzipping again, but its contents are still
                // checked below.
                if (!decompressFile.exists()) {
                    ZipUtils.unzip(zipFile?.absolutePath, decompressDirPath)
                }
                val decompressedFiles: Array<File>? = decompressFile.listFiles()
                // listFiles returns null when the folder is missing, for example after a failed
                // unzip.
                if (decompressedFiles == null) {
                    FileUtils.deleteFile(decompressFile)
                    FileUtils.deleteFile(zipFile)
                    return@withContext false
                }
                // If zipRootFileNum is 5 but 4 entries were unpacked, the folder and the zip are
                // both deleted and the listener is not called.
                if (skinBean == null || decompressedFiles.size != skinBean.zipRootFileNum) {
                    FileUtils.deleteFile(decompressFile)
                    FileUtils.deleteFile(zipFile)
                    return@withContext false
                }
                for (fd: File in decompressedFiles) {
                    val path = fd.absolutePath
                    val name = PathUtils.getName(fd)
                    if (name == mainRoleLayerName) {
                        skinBean.skinPath = path
                    } else if (name == bgLayerName) {
                        skinBean.bgPath = path
                    } else if (name == rippleLayerName) {
                        skinBean.ripplePath = path
                    } else if (name == videoLayerName) {
                        skinBean.videoPath = path
                    } else if (name == fallElementLayerName) {
                        // Every child of this folder is collected as a separate fall-element path.
                        val subFiles: Array<File?>? = fd.listFiles()
                        if (subFiles != null) {
                            val subPathList = ArrayList<String>()
                            for (subFile: File? in subFiles) {
                                subPathList.add(subFile!!.absolutePath)
                            }
                            skinBean.setHaveRipple(true)
                            skinBean.fallElementPath = (subPathList.toTypedArray())
                        }
                    }
                }
                skinBean.setSetOnlineRes(true)
                true
            }
            // On failure nothing is reported, so the callback of downloadSkinPackage stays silent.
            if (decompressOk) {
                withContext(Dispatchers.Main) {
                    listener?.onDecompressed(skinBean)
                }
            }
        }
    }
}
