package com.miterel.driver.ui.center.vehicle;

import com.miterel.driver.mylib.util.CameraPub;

/**
 * 拍照和相册选图，与 mylib 的 CameraPub 相同（picFile、hasSdcard、startCamera、takePhotos、parsePicturePath）
 */
public class CameraPublic extends CameraPub {
}
