package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle

object LocalFeedDataSource {

    fun isLocalArticleId(id: Long) =
        id == 6919763135897403909L || id == 6919763135897289221L

    fun getLocalJson(param: CoreParamBundle) = when (param.coreParam.category) {
        "0" -> JSON_LOCAL_ARTICLE_0
        else -> null
    }

    // Bundled feed response for category "0"; its two article ids are the ones isLocalArticleId accepts
    private val JSON_LOCAL_ARTICLE_0 = """
        {
          "data": {
            "items": [{
              "action_control": {
                "1": true,
                "2": true,
                "6": true,
                "7": true
              },
                "app_transcode_rule": {},
                "article_class": "Gallery",
                "article_selected": false,
                "article_status": 10,
                "article_status_text": "Concluído",
                "article_sub_class": "normal",
                "article_type": 0,
                "article_url": "http://share.example/share/article/i6919763135897403909?app_id=3817\u0026gid=6919763135897403909\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\u0026region=br\u0026user_id=6920550183155876869",
                "author": {
                  "author_id": 6919316904364540933,
                  "avatar": {
                    "height": 1,
                    "thumb_uri": "thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381",
                    "uri": "https://cdn1.example/thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp",
                    "url_list": [{
                        "url": "https://cdn1.example/thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp"
                      }],
                    "width": 1,
                    "local_uri": "file:///android_asset/local_head1.webp"
                  },
                  "description": "",
                  "link": "sslocal://user_profile?user_id=6919316904364540933",
                  "media_label": "{\"media_location\": 0, \"media_type\": 5001, \"media_category_2\": 99099, \"media_category_1\": 99}",
                  "name": "Sample Channel",
                  "relation": null,
                  "user_auth_info": ""
                },
                "avatar_clickable": true,
                "ban_comment": 0,
                "behot_time": 0,
                "bury_count": 0,
                "comment_count": 0,
                "cover_glass_effect": false,
                "delete": 0,
                "detail_content_fold": false,
                "detail_load_url_silenced": false,
                "detail_type": 12,
                "digg_count": 0,
                "disable_ugc_edit": false,
                "display_time": 1611137848,
                "display_url": "http://share.example/share/article/i6919763135897403909?app_id=3817\u0026gid=6919763135897403909\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\u0026region=br\u0026user_id=6920550183155876869",
                "dynamic_banner_patterns": {},
                "enable_video_share_download": false,
                "enable_watermark": true,
                "favorite_count": 0,
                "gallery": [
                  {
                    "description": "",
                    "image": {
                      "height": 390,
                      "main_color": "#fefcfc",
                      "mimetype": "image/jpeg",
                      "origin_uri": "tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                      "thumb_uri": "thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                      "thumb_url_list": [{
                          "url": "https://cdn1.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                        }, {
                          "url": "https://cdn2.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                        }],
                      "uri": "origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                      "url_list": [{
                          "url": "https://cdn1.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                        }, {
                          "url": "https://cdn2.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                        }],
                      "url_with_logo": "https://cdn1.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=FS0ga8v_FkJCqUSZtKAvhybXVDg=",
                      "width": 640,
                      "local_uri": "file:///android_asset/local_img1.webp"
                    }
                  }],
                "gallery_mark": "1 P",
                "group_flags": 0,
                "group_id": 6919763135897403909,
                "group_modify_status": {
                  "delete_status": 0,
                  "featured_status": 0,
                  "stick_status": 0,
                  "trend_link": "",
                  "trend_status": 0,
                  "trend_style": 0
                },
                "group_source": 2,
                "hat": null,
                "image_list": [{
                    "height": 390,
                    "main_color": "#fefcfc",
                    "mimetype": "image/jpeg",
                    "origin_uri": "tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                    "thumb_uri": "img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0",
                    "thumb_url_list": [{
                        "url": "https://cdn1.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0.webp"
                      },{
                        "url": "https://cdn2.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~100x0.webp"
                      }],
                    "uri": "img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0",
                    "url_list": [{
                        "url": "https://cdn1.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0.webp"
                      },{
                        "url": "https://cdn2.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~720x0.webp"
                      }],
                    "url_with_logo": "https://cdn1.example/img/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=FS0ga8v_FkJCqUSZtKAvhybXVDg=",
                    "width": 640,
                    "local_uri": "file:///android_asset/local_img1.webp"
                  }],
                "impr_id": "6921983608350525701",
                "impression_count": 0,
                "initial_article_status": null,
                "item_id": 6919763135897403909,
                "language": "pt",
                "large_image": {
                  "height": 390,
                  "main_color": "#fefcfc",
                  "mimetype": "image/jpeg",
                  "origin_uri": "tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                  "thumb_uri": "thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                  "thumb_url_list": [{
                      "url": "https://cdn1.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                    },{
                      "url": "https://cdn2.example/thumb/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                    }],
                  "uri": "origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248",
                  "url_list": [{
                      "url": "https://cdn1.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                    },{
                      "url": "https://cdn2.example/origin/tos-maliva-p-0000/677cb257a8d4488c868ee49c643de248.webp"
                    }],
                  "width": 640,
                  "local_uri": "file:///android_asset/local_img1.webp"
                },
                "like_count": 0,
                "list_style": 40,
                "log_extra": "{\"Impr ID\":\"6921983608350525701\",\"Article Type (Default)\":0,\"Article Detail Type\":12,\"Article List Source\":\"Sample Channel\",\"Article List Style\":3,\"Author ID\":\"6919316904364540933\",\"Article Class\":\"Gallery\",\"article_sub_class\":\"normal\",\"i18n_article_class\":\"gallery\"}",
                "log_pb": "{}",
                "media_id": 6919316904364540933,
                "pin_status": 0,
                "preload_web": 2,
                "publish_time": 1618524366,
                "read_count": 0,
                "recommend_count": 0,
                "repost_count": 0,
                "repost_layer": 0,
                "share_count": 0,
                "share_url": "http://share.example/share/article/i6919763135897403909?app_id=3817\u0026gid=6919763135897403909\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\u0026region=br\u0026user_id=6920550183155876869",
                "short_content": "",
                "short_url_info": {
                  "expire_duration": 3600,
                  "one_link_short_url": "",
                  "one_link_url": "",
                  "share_short_url": "https://share.example/al/eFUQNmR",
                  "share_url": "http://share.example/share/article/i6919763135897403909?app_id=3817\u0026gid=6919763135897403909\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\u0026region=br\u0026user_id=6920550183155876869"
                },
                "show_action_button": true,
                "show_audio_comment": true,
                "show_option_button": 1,
                "silence_load_url": "http://preload.example/6919763135897403909",
                "smart_view_type": 6,
                "source": "Sample Channel",
                "star_comments": null,
                "subscription": {
                  "description": "",
                  "follow_count": 0,
                  "icon_url": "https://cdn1.example/list/300x300/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp",
                  "post_count": 0,
                  "source_id": 6919316904364540933,
                  "source_name": "Sample Channel",
                  "user_auth_info": "{\"auth_type\": \"101\", \"source\": \"thecat\"}"
                },
                "subscription_bar_display": 0,
                "super_group": null,
                "template_type": "",
                "title": "We hope you'll enjoy the amazing Sample App  posts.😉",
                "toolbar_type": 0,
                "url": "http://share.example/share/article/i6919763135897403909?app_id=3817\u0026gid=6919763135897403909\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897403909%26group_id%3D6919763135897403909%26item_id%3D6919763135897403909\u0026region=br\u0026user_id=6920550183155876869",
                "user_bury": 0,
                "user_digg": 0,
                "user_like": 0,
                "user_repin": 0,
                "user_subscription": 0,
                "view_count": 0
              },
              {
                "action_control": {
                  "1": true,
                  "2": true,
                  "6": true,
                  "7": true
                },
                "app_transcode_rule": {},
                "article_class": "Gallery",
                "article_selected": false,
                "article_status": 10,
                "article_status_text": "Concluído",
                "article_sub_class": "normal",
                "article_type": 0,
                "article_url": "http://share.example/share/article/i6919763135897289221?app_id=3817\u0026gid=6919763135897289221\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\u0026region=br\u0026user_id=6920550183155876869",
                "author": {
                  "author_id": 6919316904364540933,
                  "avatar": {
                    "height": 1,
                    "thumb_uri": "thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381",
                    "uri": "https://cdn1.example/thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp",
                    "url_list": [{
                        "url": "https://cdn1.example/thumb/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp"
                      }],
                    "width": 1,
                    "local_uri": "file:///android_asset/local_head1.webp"
                  },
                  "description": "",
                  "link": "sslocal://user_profile?user_id=6919316904364540933",
                  "media_label": "{\"media_location\": 0, \"media_type\": 5001, \"media_category_2\": 99099, \"media_category_1\": 99}",
                  "name": "Sample Channel",
                  "relation": null,
                  "user_auth_info": ""
                },
                "avatar_clickable": true,
                "ban_comment": 0,
                "behot_time": 0,
                "bury_count": 0,
                "comment_count": 0,
                "cover_glass_effect": false,
                "delete": 0,
                "detail_content_fold": false,
                "detail_load_url_silenced": false,
                "detail_type": 12,
                "digg_count": 0,
                "disable_ugc_edit": false,
                "display_time": 1611137768,
                "display_url": "http://share.example/share/article/i6919763135897289221?app_id=3817\u0026gid=6919763135897289221\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\u0026region=br\u0026user_id=6920550183155876869",
                "dynamic_banner_patterns": {},
                "enable_video_share_download": false,
                "enable_watermark": true,
                "favorite_count": 0,
                "gallery": [{
                    "description": "",
                    "image": {
                      "height": 390,
                      "main_color": "#fefefe",
                      "mimetype": "image/jpeg",
                      "origin_uri": "tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                      "thumb_uri": "thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                      "thumb_url_list": [{
                          "url": "https://cdn1.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                        },{
                          "url": "https://cdn2.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                        }],
                      "uri": "origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                      "url_list": [{
                          "url": "https://cdn1.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                        },{
                          "url": "https://cdn2.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                        }],
                      "url_with_logo": "https://cdn1.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=hQk8tFYcFvOTaqLnhHgvqtgICAo=",
                      "width": 640,
                      "local_uri": "file:///android_asset/local_img2.webp"
                    }
                  }
                ],
                "gallery_mark": "1 P",
                "group_flags": 0,
                "group_id": 6919763135897289221,
                "group_modify_status": {
                  "delete_status": 0,
                  "featured_status": 0,
                  "stick_status": 0,
                  "trend_link": "",
                  "trend_status": 0,
                  "trend_style": 0
                },
                "group_source": 2,
                "hat": null,
                "image_list": [{
                    "height": 390,
                    "main_color": "#fefefe",
                    "mimetype": "image/jpeg",
                    "origin_uri": "tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                    "thumb_uri": "img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0",
                    "thumb_url_list": [{
                        "url": "https://cdn1.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0.webp"
                      },{
                        "url": "https://cdn2.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~100x0.webp"
                      }],
                    "uri": "img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0",
                    "url_list": [
                      {
                        "url": "https://cdn1.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0.webp"
                      },{
                        "url": "https://cdn2.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~720x0.webp"
                      }],
                    "url_with_logo": "https://cdn1.example/img/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e~tplv-tji14g49et-logo-with-id-v1:SGVsbyBJRDogMDM3Nzc3Mjcx.image?sig=hQk8tFYcFvOTaqLnhHgvqtgICAo=",
                    "width": 640,
                    "local_uri": "file:///android_asset/local_img2.webp"
                  }
                ],
                "impr_id": "6921983608350525701",
                "impression_count": 0,
                "initial_article_status": null,
                "item_id": 6919763135897289221,
                "language": "pt",
                "large_image": {
                  "height": 390,
                  "main_color": "#fefefe",
                  "mimetype": "image/jpeg",
                  "origin_uri": "tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                  "thumb_uri": "thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                  "thumb_url_list": [{
                      "url": "https://cdn1.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                    },{
                      "url": "https://cdn2.example/thumb/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                    }],
                  "uri": "origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e",
                  "url_list": [{
                      "url": "https://cdn1.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                    },{
                      "url": "https://cdn2.example/origin/tos-maliva-p-0000/3ad08cbf321b4eec95f513acb36dcd9e.webp"
                    }],
                  "width": 640,
                  "local_uri": "file:///android_asset/local_img2.webp"
                },
                "like_count": 0,
                "list_style": 40,
                "log_extra": "{\"Impr ID\":\"6921983608350525701\",\"Article Type (Default)\":0,\"Article Detail Type\":12,\"Article List Source\":\"Sample Channel\",\"Article List Style\":3,\"Author ID\":\"6919316904364540933\",\"Article Class\":\"Gallery\",\"article_sub_class\":\"normal\",\"Article Category\":\"Others/Others\",\"i18n_article_class\":\"gallery\"}",
                "log_pb": "{}",
                "media_id": 6919316904364540933,
                "pin_status": 0,
                "preload_web": 2,
                "publish_time": 1618524366,
                "read_count": 0,
                "recommend_count": 0,
                "repost_count": 0,
                "repost_layer": 0,
                "share_count": 0,
                "share_url": "http://share.example/share/article/i6919763135897289221?app_id=3817\u0026gid=6919763135897289221\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\u0026region=br\u0026user_id=6920550183155876869",
                "short_content": "",
                "short_url_info": {
                  "expire_duration": 3600,
                  "one_link_short_url": "",
                  "one_link_url": "",
                  "share_short_url": "https://share.example/al/MFUQNmR",
                  "share_url": "http://share.example/share/article/i6919763135897289221?app_id=3817\u0026gid=6919763135897289221\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\u0026region=br\u0026user_id=6920550183155876869"
                },
                "show_action_button": true,
                "show_audio_comment": true,
                "show_option_button": 1,
                "silence_load_url": "http://preload.example/6919763135897289221",
                "smart_view_type": 6,
                "source": "Sample Channel",
                "star_comments": null,
                "subscription": {
                  "description": "",
                  "follow_count": 0,
                  "icon_url": "https://cdn1.example/list/300x300/tos-maliva-p-0000/ead02a5173b74ccf9c27c29b3e30c381.webp",
                  "post_count": 0,
                  "source_id": 6919316904364540933,
                  "source_name": "Sample Channel",
                  "user_auth_info": ""
                },
                "subscription_bar_display": 0,
                "super_group": null,
                "template_type": "",
                "title": "Welcome to Sample App ! 🎉\nLatest interesting posts await you to be discovered!❤️",
                "toolbar_type": 0,
                "url": "http://share.example/share/article/i6919763135897289221?app_id=3817\u0026gid=6919763135897289221\u0026impr_id=6921983608350525701\u0026language=pt\u0026open_url=snssdk3817%3A%2F%2Fdetail%3Fapp_launch_by%3DShare%2BPage%2BLink%26campaign_group_id%3D6919763135897289221%26group_id%3D6919763135897289221%26item_id%3D6919763135897289221\u0026region=br\u0026user_id=6920550183155876869",
                "user_bury": 0,
                "user_digg": 0,
                "user_like": 0,
                "user_repin": 0,
                "user_subscription": 0,
                "view_count": 0
              }
            ],
            "total_number": 2,
            "invalid_number": 0,
            "has_more": false,
            "login_status": 0,
            "tip": "2 artigos novos",
            "duration": 2
          },
          "message": "success",
          "server_time": "1611649917.41"
        }""".trimIndent()
}
