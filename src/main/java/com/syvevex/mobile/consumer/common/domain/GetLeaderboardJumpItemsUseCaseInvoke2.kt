package com.syvevex.mobile.consumer.common.domain
