/*
 * Only holds a repository reference and declares no members of its own.
 */
package com.gartetra.powerreviews.usecase

import com.gartetra.powerreviews.PowerReviewsRepository
import com.gartetra.powerreviews.base.BaseComponent

class RepositoryUseCase(val powerReviewsRepository: PowerReviewsRepository) : BaseComponent()
