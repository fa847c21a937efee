package utils

import com.pridato.tv2.domain.entities.rs2.SportType

/** Whether the app offers team and match push notifications for [sportType]: the team sports. */
fun isPushSupported(sportType: SportType): Boolean =
    sportType == SportType.FOOTBALL || sportType == SportType.ICE_HOCKEY || sportType == SportType.HANDBALL
