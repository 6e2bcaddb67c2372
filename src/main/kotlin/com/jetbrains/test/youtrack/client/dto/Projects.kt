package com.jetbrains.test.youtrack.client.dto

/**
 * Collection of [Project]
 */
class Projects: ArrayList<Project>()
