/*
 * Names the JVM class for this file's top-level members, so Java callers reach them through
 * SportStandingTypeKt.
 */
@file:JvmName("SportStandingTypeKt")

package com.pridato.tv2.domain.entities.rs2

/**
 * Holds the four jersey kinds, each in its plain and live form.
 */
val renderableJerseys = listOf(
    SportStandingType.YELLOW_JERSEY,
    SportStandingType.YELLOW_JERSEY_LIVE,
    SportStandingType.SPRINT_JERSEY,
    SportStandingType.SPRINT_JERSEY_LIVE,
    SportStandingType.MOUNTAIN_JERSEY,
    SportStandingType.MOUNTAIN_JERSEY_LIVE,
    SportStandingType.YOUTH_JERSEY,
    SportStandingType.YOUTH_JERSEY_LIVE
)
