package com.ss.android.article.ugc.repository

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.SongListRepository

/**
 * The bound song-list repository: the music store's shared [UgcMusicRepository], so the editor's
 * music bar and the store page through one list.
 */
@ServiceBinding(SongListRepository::class)
class UgcSongListRepository : SongListRepository by UgcMusicRepository.instance
