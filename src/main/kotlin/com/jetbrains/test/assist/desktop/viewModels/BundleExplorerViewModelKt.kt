package com.jetbrains.test.assist.desktop.viewModels
